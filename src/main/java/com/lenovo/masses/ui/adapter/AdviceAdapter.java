/*
 * Binds feedback entries to list rows, showing each entry's FKNR text and a reply-status badge.
 * Rows recycle views through a view holder stored in the row's tag, and the items come from the
 * list held by BaseListAdapter.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.Advice;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 意见反馈的adpter
 */
public class AdviceAdapter extends BaseListAdapter<Advice> {
	
	/**
	 * 构造方法
	 */
	public AdviceAdapter(List<Advice> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdviceViewHolder holder = null;

		// With no recycled row, the layout is inflated once and its two text views are cached in a
		// holder set as the view's tag.
		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.my_advice_list_row);
			holder = new AdviceViewHolder();
			holder.adviceText = (TextView) convertView.findViewById(R.id.advice);
			holder.statusText = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (AdviceViewHolder) convertView.getTag();
		}

		Advice advice = this.getItemAt(position);

		String fknr = advice.getFKNR();
		if (!CommonUtils.isEmpty(fknr)){
			holder.adviceText.setText(fknr);
		} else {
			holder.adviceText.setText("");
		}
		// An empty REPLY gives the unreplied label, anything else the replied label. Both text and
		// background are set in each branch, so a recycled row never keeps the previous entry's
		// badge.
		if (CommonUtils.isEmpty(advice.getREPLY())){
			holder.statusText.setText("未回复");
			holder.statusText.setBackgroundColor(CommonUtils.getColor(R.color.sex_f_color));
		}else {
			holder.statusText.setText("已回复");
			holder.statusText.setBackgroundColor(CommonUtils.getColor(R.color.sex_m_color));
		}

		return convertView;
	}

	private class AdviceViewHolder {
		TextView adviceText;
		TextView statusText;
	}

}
