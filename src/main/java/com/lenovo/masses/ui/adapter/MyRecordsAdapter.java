/*
 * Fills each medical-record row with five texts from a MyRecords item: KSMC, YSXM, ZDSJ, PTMC and
 * ZDJG go to the department, doctor, date, type and name views. A new row is inflated from
 * my_records_listactivity_row and its five views are cached in a ViewHolder set as the row's tag;
 * a recycled row reuses that holder.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.MyRecords;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * My medical records adapter.
 */
public class MyRecordsAdapter extends BaseListAdapter<MyRecords> {

	public MyRecordsAdapter(List<MyRecords> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		// A convertView without this adapter's holder as its tag would fail the cast in the else
		// branch, so any view passed in here must have come from this adapter.
		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.my_records_listactivity_row);
			vh = new ViewHolder();
			vh.departmentName = (TextView) convertView
					.findViewById(R.id.departmentName);
			vh.doctorName = (TextView) convertView
					.findViewById(R.id.doctorName);
			vh.date = (TextView) convertView.findViewById(R.id.date);
			vh.medicalType = (TextView) convertView
					.findViewById(R.id.medicaltype);
			vh.medicalName = (TextView) convertView
					.findViewById(R.id.medicalName);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		MyRecords item = getItemAt(position);
		
		String departmentName = item.getKSMC();
		// A null or empty value clears the view's text, and the same rule holds for each
		// field below.
		if (!CommonUtils.isEmpty(departmentName)) {
			vh.departmentName.setText(departmentName);
		} else {
			vh.departmentName.setText("");
		}
		
		String doctorName = item.getYSXM();
		if (!CommonUtils.isEmpty(doctorName)) {
			vh.doctorName.setText(doctorName);
		} else {
			vh.doctorName.setText("");
		}
		
		String date = item.getZDSJ();
		if (!CommonUtils.isEmpty(date)) {
			vh.date.setText(date);
		} else {
			vh.date.setText("");
		}
		
		String medicalType = item.getPTMC();
		if (!CommonUtils.isEmpty(medicalType)) {
			vh.medicalType.setText(medicalType);
		} else {
			vh.medicalType.setText("");
		}
		
		String medicalName = item.getZDJG();
		if (!CommonUtils.isEmpty(medicalName)) {
			vh.medicalName.setText(medicalName);
		} else {
			vh.medicalName.setText("");
		}
		
		// Every view is written on each call, which is what keeps a recycled row from showing
		// values left over from the item it showed before.
		return convertView;
	}
	
	/**
	 * Wrapper for row data.
	 */
	private class ViewHolder {
		TextView departmentName;
		TextView doctorName;
		TextView date;
		TextView medicalType;
		TextView medicalName;
	}
}
