/*
 * Builds the rows of a list of QiandaoByName bookings, each showing time, sequence number,
 * YuanquDaima, department, doctor, an optional remark and a sign-in badge. Which getters fill
 * department and doctor depends on whether FZYYID is empty, and the ZTBZ code picks the colours
 * and backgrounds of the badge, tag and row layout. Rows are recycled through a ViewHolder stored
 * as the view's tag, so every view that one path sets must be set again on the other paths or it
 * keeps the look of the row's earlier item.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.masses.domain.QiandaoByName;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * Adapter for QiandaoList
 */

public class QiandaoAdapter extends BaseListAdapter<QiandaoByName> {
	
	public QiandaoAdapter(List<QiandaoByName> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.lx_qiandao_row);
			vh = new ViewHolder();
			vh.doctorName = (TextView) convertView.findViewById(R.id.tvName);
			vh.department = (TextView) convertView.findViewById(R.id.tvKeshi);
			vh.time = (TextView) convertView.findViewById(R.id.tvTime);
			vh.number = (TextView) convertView.findViewById(R.id.tvNum);
			vh.newFlag = (TextView) convertView.findViewById(R.id.tvNew);
			vh.signButton = (TextView) convertView
					.findViewById(R.id.tvQiandao);
			vh.signLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlqiandao);
			vh.gardenTag = (TextView) convertView
					.findViewById(R.id.tvGarden);
			vh.remark = (TextView) convertView
					.findViewById(R.id.tvBZ);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		QiandaoByName item = getItemAt(position);
		
		String time = item.getYYSJ();
		if (!CommonUtils.isEmpty(time)) {
			// Takes characters 10 to 15, so a value shaped like YYYY-MM-DD hh:mm:ss shows as a
			// space followed by hh:mm; a non-empty value shorter than 16 characters makes
			// substring throw.
			vh.time.setText(time.substring(10, 16));
		} else {
			vh.time.setText("");
		}
		
		String number = item.getYYXH();
		if (!CommonUtils.isEmpty(number)) {
			vh.number.setText(number);
		} else {
			vh.number.setText("");
		}
		
		String newFlag = item.getYuanquDaima();
		if (!CommonUtils.isEmpty(newFlag)) {
			vh.newFlag.setText(newFlag);
		} else {
			vh.newFlag.setText("");
		}
		
		// An empty FZYYID selects the 特检 branch, which reads FJMC and FJWZ and may show BZ;
		// otherwise the 门诊 branch reads RealKSMC and RealYSXM and always hides the remark.
		if (CommonUtils.isEmpty(item.getFZYYID())) {
			vh.gardenTag.setText("特检");
			
			String department = item.getFJMC();
			if (!CommonUtils.isEmpty(department)) {
				vh.department.setText(department);
			} else {
				vh.department.setText("");
			}
			String doctorName = item.getFJWZ();
			if (!CommonUtils.isEmpty(doctorName)) {
				vh.doctorName.setText(doctorName);
			} else {
				vh.doctorName.setText("");
			}
			String bz = item.getBZ();
			if (CommonUtils.isEmpty(bz)) {
				// Visibility is set in both cases because a recycled row may still be showing the
				// remark of the booking it displayed before.
				vh.remark.setVisibility(View.GONE);
			} else {
				vh.remark.setVisibility(View.VISIBLE);
				vh.remark.setText("注意:" + bz);
			}
		} else {//门诊预约
			vh.gardenTag.setText("门诊");
			String department = item.getRealKSMC();
			if (!CommonUtils.isEmpty(department)) {
				vh.department.setText(department);
			} else {
				vh.department.setText("");
			}
			String doctorName = item.getRealYSXM();
			if (!CommonUtils.isEmpty(doctorName)) {
				vh.doctorName.setText(doctorName);
			} else {
				vh.doctorName.setText("");
			}
			vh.remark.setVisibility(View.GONE);
		}
		
		String status = item.getZTBZ();
		if (!CommonUtils.isEmpty(status)) {
			// Only "2" and "1" restyle the row; for any other or empty ZTBZ the badge, tag and
			// layout keep whatever text and backgrounds the view already had.
			if (status.equals("2")) {
				vh.signButton.setText("已签到");
				vh.signButton
						.setBackgroundResource(R.drawable.circle_btn2);
				vh.signButton.setTextColor(CommonUtils
						.getColor(R.color.biankuang_green2_color));
				vh.gardenTag.setBackgroundResource(R.drawable.circle_btn2);
				vh.gardenTag.setTextColor(CommonUtils
						.getColor(R.color.biankuang_green2_color));
				vh.signLayout.setBackgroundResource(R.drawable.qiandaohou);
			} else if (status.equals("1")) {
				vh.signButton.setText("未签到");
				vh.signButton
						.setBackgroundResource(R.drawable.circle_btn);
				vh.signButton.setTextColor(CommonUtils
						.getColor(R.color.biankuang_red_color));
				vh.gardenTag.setBackgroundResource(R.drawable.circle_btn);
				vh.gardenTag.setTextColor(CommonUtils
						.getColor(R.color.biankuang_red_color));
				vh.signLayout.setBackgroundResource(R.drawable.qiandao);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Wrapper for row data.
	 */
	private class ViewHolder {
		TextView time;
		TextView department;
		TextView doctorName;
		TextView number;
		TextView signButton;
		TextView newFlag;
		TextView gardenTag;
		TextView remark;
		RelativeLayout signLayout;
	}

}
