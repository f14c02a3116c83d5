/*
 * Binds a list of KeshiDynamic items to single-text rows inflated from lx_abouthos_dynamic_row.
 * New rows cache their one text view in a ViewHolder kept as the view's tag; recycled rows read it
 * back instead of searching the layout again.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.KeshiDynamic;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * Adapter for KeshiDynamic List
 */
public class KeshiDynamicAdapter extends BaseListAdapter<KeshiDynamic> {

	public KeshiDynamicAdapter(List<KeshiDynamic> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		// The text is always reset below, so a recycled row never keeps a previous item's text.
		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.lx_abouthos_dynamic_row);
			vh = new ViewHolder();
			vh.dynamicText = (TextView) convertView.findViewById(R.id.dynamic_Text);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Each row shows only the item's MC; an empty value clears the text view.
		String item = getItemAt(position).getMC();
		if (!CommonUtils.isEmpty(item)) {
			vh.dynamicText.setText(item);
		} else {
			vh.dynamicText.setText("");
		}

		return convertView;
	}

	/**
	 * Wrapper for row data.
	 */
	private class ViewHolder {
		TextView dynamicText;
	}

}
