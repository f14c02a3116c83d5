/*
 * Binds MyRecordsDrugs items to four-text rows from my_records_drug_row. Each inflated row gets a
 * ViewHolder, kept as its tag, with the spec, name, quantity and usage views; recycled rows take
 * the holder back from the tag, and every field is rewritten so no earlier item's value stays
 * visible.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.MyRecordsDrugs;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * My Records Drug Adapter.
 */

public class MyRecordsDrugAdapter extends BaseListAdapter<MyRecordsDrugs> {

	public MyRecordsDrugAdapter(List<MyRecordsDrugs> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.my_records_drug_row);
			vh = new ViewHolder();
			// drugSpec is looked up by the id drugGuiGe, quantity by number and usage by tvYFYL,
			// so the holder field names differ from the layout ids.
			vh.drugSpec = (TextView) convertView
					.findViewById(R.id.drugGuiGe);
			vh.drugName = (TextView) convertView
					.findViewById(R.id.drugName);
			vh.quantity = (TextView) convertView
					.findViewById(R.id.number);
			vh.usage = (TextView) convertView
					.findViewById(R.id.tvYFYL);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		MyRecordsDrugs item = getItemAt(position);
		
		// Each value is set when non-empty and cleared otherwise: MC is the name, GG the spec, YL the quantity and
		// YFYL the usage.
		String drugName = item.getMC();
		if (!CommonUtils.isEmpty(drugName)) {
			vh.drugName.setText(drugName);
		} else {
			vh.drugName.setText("");
		}

		String drugGuiGe = item.getGG();
		if (!CommonUtils.isEmpty(drugGuiGe)) {
			vh.drugSpec.setText(drugGuiGe);
		} else {
			vh.drugSpec.setText("");
		}

		// YL is shown exactly as given, with no unit added and no number formatting.
		String drugNumber = item.getYL();
		if (!CommonUtils.isEmpty(drugNumber)) {
			vh.quantity.setText(drugNumber);
		} else {
			vh.quantity.setText("");
		}
		
		String drugUsage = item.getYFYL();
		if (!CommonUtils.isEmpty(drugUsage)) {
			vh.usage.setText(drugUsage);
		} else {
			vh.usage.setText("");
		}

		return convertView;
	}
	
	/**
	 * Wrapper for row data.
	 */
	private class ViewHolder {
		TextView drugSpec;
		TextView drugName;
		TextView quantity;
		TextView usage;
	}
}
