/*
 * Shows a list of MyRecordsCheck rows with four texts: SQDSJID, a shortened YZSJ, MC and a status
 * word derived from JCZT. Rows use the usual view holder, built once per inflated view and read
 * back from the tag afterwards.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.MyRecordsCheck;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * My Records Check Adapter.
 */

public class MyRecordsCheckAdapter extends BaseListAdapter<MyRecordsCheck> {

	public MyRecordsCheckAdapter(List<MyRecordsCheck> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.my_records_check_row);
			vh = new ViewHolder();
			vh.checkId = (TextView) convertView
					.findViewById(R.id.id);
			vh.checkDate = (TextView) convertView
					.findViewById(R.id.date);
			vh.checkName = (TextView) convertView
					.findViewById(R.id.checkName);
			vh.checkStatus = (TextView) convertView
					.findViewById(R.id.status);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		MyRecordsCheck item = getItemAt(position);
		
		String checkId = item.getSQDSJID();
		if (!CommonUtils.isEmpty(checkId)) {
			vh.checkId.setText(checkId);
		} else {
			vh.checkId.setText("");
		}
		
		String checkDate = item.getYZSJ();
		if (!CommonUtils.isEmpty(checkDate)) {
			// Keeps characters 5 to 9, so a value shaped like YYYY-MM-DD hh:mm shows as MM-DD; a
			// non-empty value shorter than 10 characters makes substring throw.
			vh.checkDate.setText(checkDate.substring(5, 10));
		} else {
			vh.checkDate.setText("");
		}

		String checkName = item.getMC();
		if (!CommonUtils.isEmpty(checkName)) {
			vh.checkName.setText(checkName);
		} else {
			vh.checkName.setText("");
		}

		String checkStatus = item.getJCZT();
		if (!CommonUtils.isEmpty(checkStatus)) {
			// Any non-empty code other than 1, 2 or 3 falls back to 未预约, so "0" and "9" both show
			// it; an empty code shows nothing at all.
			String status = "未预约";
			if (checkStatus.equalsIgnoreCase("1")) {
				status = "已预约";
			} else if (checkStatus.equalsIgnoreCase("2")) {
				status = "放弃检查";
			} else if (checkStatus.equalsIgnoreCase("3")) {
				status = "查看报告";
			}
			
			vh.checkStatus.setText(status);
		} else {
			vh.checkStatus.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * Wrapper for row data.
	 */
	private class ViewHolder {
		TextView checkId;
		TextView checkDate;
		TextView checkName;
		TextView checkStatus;
	}
}
