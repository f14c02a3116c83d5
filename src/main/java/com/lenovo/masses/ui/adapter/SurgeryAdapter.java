/*
 * Binds Surgery items to five-text rows from lx_zysurgery_detail_row: SSZT, XM, CW, SSSMC and
 * SSJMC fill the status, patient, bed, type and name views. A new row caches these views in a
 * ViewHolder set as its tag; a recycled row reads it back, and every view is rewritten on each
 * bind so no old text remains.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.Surgery;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * Adapter for Surgery List.
 */
public class SurgeryAdapter extends BaseListAdapter<Surgery> {
	
	public SurgeryAdapter(List<Surgery> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.lx_zysurgery_detail_row);
			vh = new ViewHolder();
			vh.status = (TextView) convertView.findViewById(R.id.tvSSZT);
			vh.patientName = (TextView) convertView.findViewById(R.id.tvXM);
			vh.bedNo = (TextView) convertView.findViewById(R.id.tvCW);
			vh.surgeryType = (TextView) convertView.findViewById(R.id.tvSSSMC);
			vh.surgeryName = (TextView) convertView.findViewById(R.id.tvSSJMC);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Surgery item = getItemAt(position);
		
		// SSZT is displayed as given, without any mapping from code to word such as the check
		// adapter applies to its status.
		String status = item.getSSZT();
		if (!CommonUtils.isEmpty(status)) {
			vh.status.setText(status);
		} else {
			vh.status.setText("");
		}
		
		String patientName = item.getXM();
		if (!CommonUtils.isEmpty(patientName)) {
			vh.patientName.setText(patientName);
		} else {
			vh.patientName.setText("");
		}
		
		String bedNo = item.getCW();
		if (!CommonUtils.isEmpty(bedNo)) {
			// The bed value gets 床 appended, so a CW of 12 shows as 12床; an empty CW shows nothing
			// rather than a lone 床.
			vh.bedNo.setText(bedNo + "床");
		} else {
			vh.bedNo.setText("");
		}
		
		String surgeryType = item.getSSSMC();
		if (!CommonUtils.isEmpty(surgeryType)) {
			vh.surgeryType.setText(surgeryType);
		} else {
			vh.surgeryType.setText("");
		}
		
		String surgeryName = item.getSSJMC();
		if (!CommonUtils.isEmpty(surgeryName)) {
			vh.surgeryName.setText(surgeryName);
		} else {
			vh.surgeryName.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * Wrapper for row data.
	 */
	private class ViewHolder {
		TextView status;
		TextView patientName;
		TextView bedNo;
		TextView surgeryType;
		TextView surgeryName;
	}

}
