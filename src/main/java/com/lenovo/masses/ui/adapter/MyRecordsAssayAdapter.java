/*
 * Binds MyRecordsAssay items to two-text rows from my_records_assay_row, caching the date and name
 * views in a ViewHolder stored as each inflated row's tag. Recycled rows reuse that holder, and
 * both texts are rewritten on every bind, so nothing carries over from the row's earlier item.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.MyRecordsAssay;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * My Records Assay Adapter.
 */

public class MyRecordsAssayAdapter extends BaseListAdapter<MyRecordsAssay> {
	
	public MyRecordsAssayAdapter(List<MyRecordsAssay> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		// convertView is null only when the list has no row to recycle for this position, and the
		// holder is built only in that case.
		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.my_records_assay_row);
			vh = new ViewHolder();
			vh.date = (TextView) convertView
					.findViewById(R.id.date);
			vh.assayName = (TextView) convertView
					.findViewById(R.id.assayName);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		MyRecordsAssay item = getItemAt(position);
		
		// YZSJ fills the date view and HYXMMC the name view; an empty value clears the view.
		String date = item.getYZSJ();
		if (!CommonUtils.isEmpty(date)) {
			vh.date.setText(date);
		} else {
			vh.date.setText("");
		}
		
		String assayName = item.getHYXMMC();
		if (!CommonUtils.isEmpty(assayName)) {
			vh.assayName.setText(assayName);
		} else {
			vh.assayName.setText("");
		}

		return convertView;
	}
	
	/**
	 * Wrapper for row data.
	 */
	private class ViewHolder {
		TextView date;
		TextView assayName;
	}
}
