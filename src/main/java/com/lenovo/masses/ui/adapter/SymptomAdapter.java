/*
 * Binds Symptom items to two-text rows inflated from intelligent_diagnosis_symptomlist_row. Each
 * new row stores a ViewHolder with its id and name views as its tag, and recycled rows take it
 * back, so findViewById runs only once per inflated row.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.Symptom;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * All kinds of Symptoms adapter.
 * 
 */

public class SymptomAdapter extends BaseListAdapter<Symptom> {

	public SymptomAdapter(List<Symptom> items) {
		super(items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		// The tag is set only on rows inflated here, so the cast in the else branch holds as long
		// as only this adapter supplies convertView.
		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.intelligent_diagnosis_symptomlist_row);
			vh = new ViewHolder();
			vh.symptomId = (TextView) convertView
					.findViewById(R.id.symptom_id);
			vh.symptomName = (TextView) convertView
					.findViewById(R.id.symptom_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Symptom item = getItemAt(position);
		
		// ZNZZID fills the id view and ZZMC the name view; an empty value clears that view's text
		// .
		String symptomId = item.getZNZZID();
		if (!CommonUtils.isEmpty(symptomId)) {
			vh.symptomId.setText(symptomId);
		} else {
			vh.symptomId.setText("");
		}
		String symptomName = item.getZZMC();
		if (!CommonUtils.isEmpty(symptomName)) {
			vh.symptomName.setText(symptomName);
		} else {
			vh.symptomName.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * Wrapper for row data.
	 */
	private class ViewHolder {
		TextView symptomId;
		TextView symptomName;
	}
}
