/*
 * Lists hospital news items with a date and a title, and opens the item's page in the in-app web
 * view on tap. Rows use the view-holder tag. The click builds a URL from the item ID through
 * ServerUrls.buildUrl and passes it with the title in a Bundle.
 */
package com.lenovo.masses.ui.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HospitalDynamic;
import com.lenovo.masses.ui.LX_WebViewActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.ServerUrls;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 关于医院信息
 */
public class HospitalDynamicAdapter extends BaseListAdapter<HospitalDynamic> {
	public HospitalDynamicAdapter(List<HospitalDynamic> lists) {
		super(lists);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DynamicViewHolder holder = null;
		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.lx_abouthos_dynamic_row);
			holder = new DynamicViewHolder();
			holder.dateText = (TextView) convertView.findViewById(R.id.tvDate);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.dynamic_Text);
			convertView.setTag(holder);
		} else {
			holder = (DynamicViewHolder) convertView.getTag();
		}

		HospitalDynamic mod = getItemAt(position);
		String tjsj = mod.getTJSJ();
		// The value 0001-01-01 is treated as no date and shown blank; otherwise only the first ten
		// characters are kept, so a value shaped yyyy-MM-dd HH:mm:ss shows as yyyy-MM-dd.
		if (!CommonUtils.isEmpty(tjsj) && !tjsj.equals("0001-01-01")) {
			holder.dateText.setText(tjsj.substring(0, 10));
		} else {
			holder.dateText.setText("");
		}
		String bt = mod.getBT();
		if (!CommonUtils.isEmpty(bt)) {
			holder.titleText.setText(bt);
		} else {
			holder.titleText.setText("");
		}

		// 点击事件
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is fetched again by position at tap time rather than taken from mod
				// captured at bind time.
				Bundle bundle = new Bundle();
				bundle.putString("WEB_HTTP_URL",
						ServerUrls.buildUrl(getItemAt(position).getID()));
				bundle.putString("WEB_HTTP_TITLE", getItemAt(position).getBT());
				BaseActivity.currentActivity.startCOActivity(LX_WebViewActivity.class,
						bundle);
			}
		});
		return convertView;
	}

	private class DynamicViewHolder {
		TextView dateText;
		TextView titleText;
	}
}
