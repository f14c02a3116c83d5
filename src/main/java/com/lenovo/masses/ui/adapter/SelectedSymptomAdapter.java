/*
 * Lists the selected symptoms, each row showing a SelectSymptom's id and name and a delete button.
 * Tapping delete opens a confirmation dialog on BaseActivity.currentActivity; confirming removes
 * that item from the adapter's own list and calls notifyDataSetChanged so the list redraws without
 * it. Rows are reused through a ViewHolder kept as the view's tag.
 */
package com.lenovo.masses.ui.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.SelectSymptom;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * The Adapter of Symptoms Which selected.
 * 
 */
public class SelectedSymptomAdapter extends BaseListAdapter<SelectSymptom> {

	public SelectedSymptomAdapter(List<SelectSymptom> items) {
		super(items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.intelligent_diagnosis_selected_row);
			vh = new ViewHolder();
			vh.symptomId = (TextView) convertView
					.findViewById(R.id.symptom_id);
			vh.symptomName = (TextView) convertView
					.findViewById(R.id.symptom_name);
			vh.deleteButton = (ImageButton) convertView
					.findViewById(R.id.delete_ib);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		SelectSymptom item = getItemAt(position);
		
		String symptomId = item.getId();
		if (!CommonUtils.isEmpty(symptomId)) {
			vh.symptomId.setText(symptomId);
		} else {
			vh.symptomId.setText("");
		}
		String symptomName = item.getName();
		if (!CommonUtils.isEmpty(symptomName)) {
			vh.symptomName.setText(symptomName);
		} else {
			vh.symptomName.setText("");
		}
		
		// The listener is replaced on every bind and captures this call's position, so a recycled
		// button deletes the item it currently shows rather than the one it was first created for.
		vh.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(BaseActivity.currentActivity)
						.setTitle("提示")
						.setMessage(
								"确定删除"
										+ "症状[" + getItemAt(position).getName()
										+ "]"
										+ "吗？")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Removal is by index, so it relies on the list not having
										// changed between binding and confirming; later items
										// shift down one place and are rebound by the notify call.
										getItems().remove(position);
										SelectedSymptomAdapter.this.notifyDataSetChanged();
									}
								}).show();

			}
		});
		return convertView;
	}
	
	/**
	 * Wrapper for row data.
	 */
	private class ViewHolder {
		TextView symptomId;
		TextView symptomName;
		ImageButton deleteButton;
	}
}
