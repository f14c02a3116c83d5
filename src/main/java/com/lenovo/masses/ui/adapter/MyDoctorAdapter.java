/*
 * Lists the user's doctors by name, reusing the yuyue_department_class_list_row layout and its
 * type_name TextView to show each doctor's XM value.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.MyDoctor;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 我的医生列表
 */
public class MyDoctorAdapter extends BaseListAdapter<MyDoctor> {
	public MyDoctorAdapter(List<MyDoctor> lists) {
		super(lists);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder lookup happens only on first inflation; recycled rows fetch the holder back
		// from the tag.
		DoctorViewHolder holder = null;
		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.yuyue_department_class_list_row);
			holder = new DoctorViewHolder();
			holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
			convertView.setTag(holder);
		} else {
			holder = (DoctorViewHolder) convertView.getTag();
		}
		
		MyDoctor mod=getItemAt(position);
		String doctorName = mod.getXM();
		// An empty name clears the label, so a recycled row does not keep another doctor's name.
		if (!CommonUtils.isEmpty(doctorName)) {
			holder.typeName.setText(doctorName);
		} else {
			holder.typeName.setText("");
		}
		
		return convertView;
	}

	private class DoctorViewHolder {
		TextView typeName;
	}

}
