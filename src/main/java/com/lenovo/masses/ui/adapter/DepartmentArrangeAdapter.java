/*
 * Shows one row per doctor schedule entry: gender and title, a specialty marker, the doctor's
 * name, the date with a morning or afternoon tag, the remaining slots, the clinic type and a
 * colour for the doctor's title. Each bind first calls resetRow, which works on the holder field
 * that getView has just assigned, so that call must come after the assignment. When a schedule is
 * not dated before today and the current period pairs with its half-day, tapping the queue area
 * opens LX_MZQueueActivity with the schedule id and doctor name in a Bundle.
 */
package com.lenovo.masses.ui.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.DepartmentArrange;
import com.lenovo.masses.ui.LX_MZQueueActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class DepartmentArrangeAdapter extends
		BaseListAdapter<DepartmentArrange.DepartmentPB> {

	public DepartmentArrangeAdapter(List<DepartmentArrange.DepartmentPB> list) {
		super(list);
	}

	/**
	 * Holder of the row currently being bound; it is a field rather than a local because resetRow
	 * reads it.
	 */
	DepartmentArrangeViewHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.yuyue_department_arrange_row);

			holder = new DepartmentArrangeViewHolder();
			holder.queueLayout = (LinearLayout) convertView
					.findViewById(R.id.llQueue);
			holder.queueIcon = (ImageView) convertView
					.findViewById(R.id.ivQueue);
			holder.gradeIcon = (ImageView) convertView
					.findViewById(R.id.ivGZDM);
			holder.hospitalView = (TextView) convertView
					.findViewById(R.id.hospital);
			holder.specialtyIcon = (ImageView) convertView
					.findViewById(R.id.imgspecialty);
			holder.doctorNameView = (TextView) convertView
					.findViewById(R.id.doctor_name);
			holder.workDateView = (TextView) convertView
					.findViewById(R.id.workDate);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			holder.levelView = (TextView) convertView
					.findViewById(R.id.tvZLLX);

			convertView.setTag(holder);
		} else {
			holder = (DepartmentArrangeViewHolder) convertView.getTag();
		}

		// Clears the specialty icon and the doctor name colour, which the code below only ever
		// turns on, so a recycled row does not carry them over from its previous item.
		this.resetRow();

		DepartmentArrange.DepartmentPB item = getItemAt(position);

		String ysxb = item.getM_YSPB().getYSXB();
		String gzdm = item.getM_YSPB().getGZDM();
		// Null parts become empty strings, e.g. a YSXB of "A" with a null GZDM shows "A ".
		holder.hospitalView.setText((ysxb == null ? "" : ysxb) + " " + (gzdm == null ? "" : gzdm));

		if (!CommonUtils.isEmpty(item.getM_YSPB().getZBYY())) {
			holder.specialtyIcon.setVisibility(View.VISIBLE);
		}

		String ysxm = item.getM_YSPB().getYSXM();
		if (!CommonUtils.isEmpty(ysxm)) {
			holder.doctorNameView.setText(ysxm);
			holder.doctorNameView.setTextColor(CommonUtils
					.getColor(R.color.btn2));
		} else {
			holder.doctorNameView.setText("");
		}

		String sbsj = item.getM_YSPB().getSBSJ();
		if (!CommonUtils.isEmpty(sbsj)) {

			// sbsj must have at least ten characters. Its first ten are taken as the day and
			// compared with 11:59:59 of that day. WorkTime becomes 0 when isAfternoon is true,
			// else 1.
			boolean isAfternoon = CommonUtils.isAfter(sbsj,
					sbsj.substring(0, 10) + " 11:59:59");
			int WorkTime;
			if (isAfternoon) {
				// subSequence(5, 10) keeps characters 5 through 9; for a value that starts with a
				// yyyy-MM-dd date, this is the month and day.
				holder.workDateView.setText(sbsj.subSequence(5, 10) + " 下午");
				WorkTime = 0;
			} else {
				holder.workDateView.setText(sbsj.subSequence(5, 10) + " 上午");
				WorkTime = 1;
			}

			// 是否在当前排班显示排队按钮
			if (CommonUtils.isBefore(sbsj, CommonUtils.getCurrentDate())) {
				holder.queueIcon.setVisibility(View.INVISIBLE);
				holder.queueLayout.setClickable(false);
			} else if ((CommonUtils.getCurrentPeriod() == 0 && WorkTime != 0)
					|| (CommonUtils.getCurrentPeriod() == 1 && WorkTime == 0)) {
				// The queue button is shown only when the current period and WorkTime match one of
				// the two listed pairings. A schedule dated before today always hides it.
				holder.queueIcon.setVisibility(View.VISIBLE);
				holder.queueLayout.setClickable(true);
				holder.queueLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The Bundle is built from getItemAt(position) at click time, so it
						// reflects whatever item sits at that position when the row is tapped.
						Bundle bundle = new Bundle();
						bundle.putString("PBID",
								(getItemAt(position)).getM_YSPB().getPBID()
										+ "");
						bundle.putString(
								"YSXM",
								getItemAt(position).getM_YSPB().getYSXM());
						BaseActivity.currentActivity.startCOActivity(
								LX_MZQueueActivity.class, bundle);
					}
				});
			} else {
				holder.queueIcon.setVisibility(View.INVISIBLE);
				holder.queueLayout.setClickable(false);
			}
		}

		// An SYH of zero shows "已满" on the sex_f_color background; any other value shows the count
		// on sex_m_color, e.g. 3 gives "余:3".
		int syh = item.getSYH();
		if (syh == 0) {
			holder.countView.setText("已满");
			holder.countView.setBackgroundColor(CommonUtils
					.getColor(R.color.sex_f_color));
		} else {
			holder.countView.setText("余:" + syh);
			holder.countView.setBackgroundColor(CommonUtils
					.getColor(R.color.sex_m_color));
		}

		String zllx = item.getM_YSPB().getZLLX();
		// Only the exact text "普通门诊" is black at 15sp, and any other non-empty type is red at
		// 14sp; an empty type is reset to black, but its text size is left as it was.
		if (!CommonUtils.isEmpty(zllx)) {
			if (zllx.equals("普通门诊")) {
				holder.levelView.setTextColor(Color.BLACK);
				holder.levelView.setTextSize(15f);
			} else {
				holder.levelView.setTextColor(Color.rgb(255, 0, 0));
				holder.levelView.setTextSize(14f);
			}

			holder.levelView.setText(zllx);
		} else {
			holder.levelView.setText("");
			holder.levelView.setTextColor(Color.BLACK);
		}
		// The title colour is chosen by exact match on the GZDM value read earlier; unknown titles
		// and empty titles both fall to doctor_color_5.
		if (!CommonUtils.isEmpty(gzdm)) {
			if (gzdm.equals("市级名中医")) {
				holder.gradeIcon.setBackgroundColor(CommonUtils
						.getColor(R.color.doctor_color_1));
			} else if (gzdm.equals("主任")) {
				holder.gradeIcon.setBackgroundColor(CommonUtils
						.getColor(R.color.doctor_color_2));
			} else if (gzdm.equals("副主任")) {
				holder.gradeIcon.setBackgroundColor(CommonUtils
						.getColor(R.color.doctor_color_3));
			} else if (gzdm.equals("主治")) {
				holder.gradeIcon.setBackgroundColor(CommonUtils
						.getColor(R.color.doctor_color_4));
			} else {
				holder.gradeIcon.setBackgroundColor(CommonUtils
						.getColor(R.color.doctor_color_5));
			}
		} else {
			holder.gradeIcon.setBackgroundColor(CommonUtils
					.getColor(R.color.doctor_color_5));
		}
		return convertView;
	}

	// 重绘问题所导致的，视图的设置不一致
	public void resetRow() {
		// Reads the holder field, so it is only valid after getView has assigned that field for
		// the row being bound.
		holder.specialtyIcon.setVisibility(View.GONE);
		holder.doctorNameView.setTextColor(Color.rgb(0, 0, 0));
	}

	/**
	 * Caches the nine child views of one schedule row.
	 */
	private class DepartmentArrangeViewHolder {
		LinearLayout queueLayout;
		ImageView queueIcon;
		ImageView gradeIcon;
		ImageView specialtyIcon;
		TextView hospitalView;
		TextView doctorNameView;
		TextView workDateView;
		TextView countView;
		TextView levelView;
	}
}
