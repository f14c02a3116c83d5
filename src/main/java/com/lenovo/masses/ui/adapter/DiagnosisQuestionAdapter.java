/*
 * Shows a list of Question rows, each with its XXZZID, ZZMC and a check box, and keeps the check
 * states in a static map keyed by row position. Because the map is static, every instance shares
 * it, and building a new adapter resets it to all false for the new list's size. getView only
 * reads the map and sets each box from it on every bind, so a recycled row never shows another
 * row's state.
 */
package com.lenovo.masses.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lenovo.masses.domain.Question;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.HashMap;
import java.util.List;

/**
 * The Adapter of Symptoms which need to be detailed.
 * 
 */
@SuppressLint("UseSparseArrays")
public class DiagnosisQuestionAdapter extends BaseListAdapter<Question> {
	
	/** Use HashMap to record the status of each row's check box */
	public static HashMap<Integer, Boolean> checkedMap;

	public DiagnosisQuestionAdapter(List<Question> items) {
		super(items);
		initCheckedMap();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.intelligent_diagnosis_question_row);
			vh = new ViewHolder();
			vh.symptomId = (TextView) convertView
					.findViewById(R.id.symptom_id);
			vh.symptomName = (TextView) convertView
					.findViewById(R.id.symptom_name);
			vh.selectBox = (CheckBox) convertView
					.findViewById(R.id.select_cb);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Question item = getItemAt(position);
		String symptomId = item.getXXZZID();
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
		
		// get returns null for a position that was never put, and unboxing that null throws, so
		// initCheckedMap must run again whenever the item count grows.
		vh.selectBox.setChecked(checkedMap.get(position)); // whether selected before
		
		return convertView;
	}
	
	public void initCheckedMap() {
		checkedMap = new HashMap<Integer, Boolean>();
		for (int i = 0; i < getItems().size(); i++) {
			checkedMap.put(i, false);
		}
	}
	
	/**
	 * Wrapper for row data.
	 */
	private class ViewHolder {
		TextView symptomId;
		TextView symptomName;
		CheckBox selectBox;
	}

}
