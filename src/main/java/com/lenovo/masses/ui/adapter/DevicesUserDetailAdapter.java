/*
 * Shows one row per device measurement: three numbers parsed from CLZ, the difference of the first
 * two, the measurement time and an overall state. The numbers are checked against limits in
 * DeviceDataCache in a fixed order: systolic, then diastolic, then the third value. The first one
 * out of range turns the state to "异常" in red and puts a high or low icon beside that value, and
 * the later checks are skipped. The hasAbnormal field carries this result between the three checks
 * within one bind.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.masses.data.DeviceDataCache;
import com.lenovo.masses.domain.DevicesUserDetail;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class DevicesUserDetailAdapter extends BaseListAdapter<DevicesUserDetail> {

	public DevicesUserDetailAdapter(List<DevicesUserDetail> list) {
		super(list);
	}

	/**
	 * Set by the systolic check on every bind, so a value left from an earlier row never reaches
	 * the diastolic or third check.
	 */
	Boolean hasAbnormal = false;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DevicesUserDetailViewHolder holder = null;

		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.lx_family_health_history_row);

			holder = new DevicesUserDetailViewHolder();
			holder.stateView = (TextView) convertView
					.findViewById(R.id.tvState);
			holder.systolicView = (TextView) convertView.findViewById(R.id.tvSSY);
			holder.systolicStateIcon = (ImageView) convertView.findViewById(R.id.ivSSYState);
			holder.diastolicView = (TextView) convertView.findViewById(R.id.tvSZY);
			holder.diastolicStateIcon = (ImageView) convertView.findViewById(R.id.tvSZYState);
			holder.myView = (TextView) convertView.findViewById(R.id.tvMYC);
			holder.mbView = (TextView) convertView.findViewById(R.id.tvMB);
			holder.mbStateIcon = (ImageView) convertView.findViewById(R.id.tvMBState);
			holder.dateTimeView = (TextView) convertView
					.findViewById(R.id.tvDateTime);
			convertView.setTag(holder);
		} else {
			holder = (DevicesUserDetailViewHolder) convertView.getTag();
		}

		DevicesUserDetail item = getItemAt(position);

		// CLZ is expected as a bracketed, comma-separated list of at least three integers with no
		// spaces; e.g. "[130,85,72]" becomes "130,85,72" and splits into 130, 85 and 72. A
		// non-integer part or fewer than three parts throws.
		String str = item.getCLZ();
		str = str.replaceAll("\\[", "");
		str = str.replaceAll("\\]", "");
		String[] strArray = str.split("\\,");

		int systolic = Integer.valueOf(strArray[0]);
		int diastolic = Integer.valueOf(strArray[1]);
		int bloodSugar = Integer.valueOf(strArray[2]);

		holder.systolicView.setText(strArray[0]
				+ DeviceDataCache.systolicUnit);
		holder.diastolicView.setText(strArray[1]
				+ DeviceDataCache.diastolicUnit);
		// The middle figure is systolic minus diastolic shown with the systolic unit, e.g. 130 and
		// 85 give 45.
		holder.myView.setText((systolic - diastolic)
				+ DeviceDataCache.systolicUnit);
		holder.mbView.setText(strArray[2]
				+ DeviceDataCache.pulseUnit);
		holder.dateTimeView.setText(item.getCLSJ());

		// 初始化状态
		holder.stateView.setTextColor(CommonUtils
				.getColor(R.color.biankuang_green_color));
		holder.stateView.setBackgroundResource(R.drawable.circle_btn2);
		holder.systolicView.setTextColor(CommonUtils
				.getColor(R.color.biankuang_green_color));
		holder.diastolicView.setTextColor(CommonUtils
				.getColor(R.color.biankuang_green_color));
		holder.mbView.setTextColor(CommonUtils.getColor(R.color.biankuang_green_color));
		// Every bind first restores green text and clears all three icons, because rows are
		// recycled; without this, a normal row could keep a red colour or an arrow from its
		// previous item.
		holder.systolicStateIcon.setImageBitmap(null);
		holder.diastolicStateIcon.setImageBitmap(null);
		holder.mbStateIcon.setImageBitmap(null);

		// 收缩压状态
		if (!(DeviceDataCache.systolicUpperLimit > systolic && systolic > DeviceDataCache.systolicLowerLimit)) {
			hasAbnormal = true;
			holder.stateView.setText("异常");
			holder.stateView.setTextColor(CommonUtils
					.getColor(R.color.biankuang_red_color));
			holder.stateView.setBackgroundResource(R.drawable.circle_btn);
			holder.systolicView.setTextColor(CommonUtils
					.getColor(R.color.biankuang_red_color));
			// Each range is open at both ends, so a value equal to a limit counts as abnormal;
			// e.g. with limits of 90 and 140, a reading of 140 gets the high icon and a reading of
			// 90 gets the low icon.
			if (DeviceDataCache.systolicUpperLimit <= systolic) {
				holder.systolicStateIcon.setImageResource(R.drawable.i_high);
			} else if (DeviceDataCache.systolicLowerLimit >= systolic) {
				holder.systolicStateIcon.setImageResource(R.drawable.i_low);
			}
		} else {
			hasAbnormal = false;
			holder.stateView.setText("正常");
		}

		// 舒张压状态
		if (!hasAbnormal) {
			// Runs only when systolic was in range and applies the same open-range rule with the
			// diastolic limits.
			if (!(DeviceDataCache.diastolicUpperLimit > diastolic && diastolic > DeviceDataCache.diastolicLowerLimit)) {
				hasAbnormal = true;
				holder.stateView.setText("异常");
				holder.stateView.setTextColor(CommonUtils
						.getColor(R.color.biankuang_red_color));
				holder.stateView.setBackgroundResource(R.drawable.circle_btn);
				holder.diastolicView.setTextColor(CommonUtils
						.getColor(R.color.biankuang_red_color));
				if (DeviceDataCache.diastolicUpperLimit <= diastolic) {
					holder.diastolicStateIcon
							.setImageResource(R.drawable.i_high);
				} else if (DeviceDataCache.diastolicLowerLimit >= diastolic) {
					holder.diastolicStateIcon
							.setImageResource(R.drawable.i_low);
				}
			} else {
				holder.stateView.setText("正常");
			}
		}

		// 血糖状态
		if (!hasAbnormal) {
			// bloodSugar is compared with pulseUpperLimit and pulseLowerLimit; this check runs
			// only when both earlier values were in range.
			if (!(DeviceDataCache.pulseUpperLimit > bloodSugar && bloodSugar > DeviceDataCache.pulseLowerLimit)) {
				hasAbnormal = true;
				holder.stateView.setText("异常");
				holder.stateView.setTextColor(CommonUtils
						.getColor(R.color.biankuang_red_color));
				holder.stateView.setBackgroundResource(R.drawable.circle_btn);
				holder.mbView
						.setTextColor(CommonUtils.getColor(R.color.biankuang_red_color));
				if (DeviceDataCache.pulseUpperLimit <= bloodSugar) {
					holder.mbStateIcon
							.setImageResource(R.drawable.i_high);
				} else if (DeviceDataCache.pulseLowerLimit >= bloodSugar) {
					holder.mbStateIcon
							.setImageResource(R.drawable.i_low);
				}
			} else {
				holder.stateView.setText("正常");
			}
		}

		return convertView;
	}

	/**
	 * Caches one measurement row's text views and its three state icons.
	 */
	private class DevicesUserDetailViewHolder {
		TextView stateView;
		TextView systolicView;
		ImageView systolicStateIcon;
		TextView diastolicView;
		ImageView diastolicStateIcon;
		TextView myView;
		TextView mbView;
		ImageView mbStateIcon;
		TextView dateTimeView;
	}
}
