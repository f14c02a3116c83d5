/*
 * Fills each row of a list of SmallDepartment items with the item's BMID and ZKBM texts, using the
 * row layout yuyue_department_class_list_row. getView follows the view-holder pattern: a fresh row
 * is inflated once and its two text views are cached in a ViewHolder stored as the row's tag, so
 * recycled rows skip the lookups.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.SmallDepartment;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * subject or specific subject selection.
 */
public class DepartmentClassAdapter extends BaseListAdapter<SmallDepartment> {

	public DepartmentClassAdapter(List<SmallDepartment> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		// Only a null convertView means there is no row to recycle; otherwise the tag set below
		// must be this class's ViewHolder or the cast fails.
		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.yuyue_department_class_list_row);
			
			vh = new ViewHolder();
			vh.typeId = (TextView) convertView.findViewById(R.id.type_id);
			vh.typeName = (TextView) convertView.findViewById(R.id.type_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		SmallDepartment item = getItemAt(position);
		// BMID goes to the id view and ZKBM to the name view; an empty value clears its view.
		String typeId = item.getBMID();
		if (!CommonUtils.isEmpty(typeId)) {
			vh.typeId.setText(typeId);
		} else {
			vh.typeId.setText("");
		}
		
		String typeName = item.getZKBM();
		if (!CommonUtils.isEmpty(typeName)) {
			vh.typeName.setText(typeName);
		} else {
			vh.typeName.setText("");
		}

		return convertView;
	}

	/**
	 * department class type
	 * 
	 */
	private class ViewHolder {
		TextView typeId;
		TextView typeName;
	}
}
