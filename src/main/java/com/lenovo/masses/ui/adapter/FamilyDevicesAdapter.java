/*
 * Shows each device name string in one TextView per row, using the view-holder tag so that
 * tvDevicesName is looked up only when a row is first inflated.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 家庭健康设备列表
 */
public class FamilyDevicesAdapter extends BaseListAdapter<String> {

	public FamilyDevicesAdapter(List<String> list) {
		super(list);
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		DevicesViewHolder holder = null;
		if (view == null) {
			view = CommonUtils
					.inflate(R.layout.lx_family_health_main_devices_row);
			holder = new DevicesViewHolder();
			holder.devicesName = (TextView) view
					.findViewById(R.id.tvDevicesName);
			view.setTag(holder);
		} else {
			holder = (DevicesViewHolder) view.getTag();
		}

		String str = getItemAt(i);
		// There is no empty check here: the item string is set directly and overwrites the
		// recycled row's text.
		holder.devicesName.setText(str);

		return view;
	}

	private class DevicesViewHolder {
		TextView devicesName;
	}

}
