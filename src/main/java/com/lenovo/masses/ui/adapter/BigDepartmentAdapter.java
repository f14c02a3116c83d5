/*
 * Shows departments in a list where one row is marked selected. That row gets a visible icon, a
 * white background and the highlight title colour, while the others get the default background and
 * black text. The selected index lives in this adapter and starts at 0, so the first row is
 * highlighted until setSelectedPosition changes it.
 */
package com.lenovo.masses.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.masses.domain.BigDepartment;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 预约挂号科室
 */
public class BigDepartmentAdapter extends BaseListAdapter<BigDepartment> {
	private int selectedPosition = 0;

	public BigDepartmentAdapter(List<BigDepartment> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BigDepartmentViewHolder holder = null;

		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.yuyue_department_row);
			holder = new BigDepartmentViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.llFrame);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivHead);
			holder.title = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			holder = (BigDepartmentViewHolder) convertView.getTag();
		}

		BigDepartment department = this.getItemAt(position);

		// Every style property is set in both branches, so a recycled row that was once selected
		// is fully reset.
		if (selectedPosition == position) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.layout.setBackgroundColor(Color.WHITE);
			holder.title.setTextColor(CommonUtils.getColor(R.color.btn1));
		} else {
			holder.icon.setVisibility(View.INVISIBLE);
			holder.layout.setBackgroundColor(CommonUtils.getColor(R.color.bg));
			holder.title.setTextColor(Color.BLACK);
		}

		String title = department.getMC();
		if (!CommonUtils.isEmpty(title)) {
			holder.title.setText(title);
		} else {
			holder.title.setText("");
		}

		return convertView;
	}

	/**
	 * Only stores the index. Rows show the new highlight after the list next rebinds, for example
	 * after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	private class BigDepartmentViewHolder {
		LinearLayout layout;
		ImageView icon;
		TextView title;
	}
}
