/*
 * Fills list rows with body-part entries, one row per InteBodyPart. A view holder cached in each
 * row's tag lets recycled rows skip the findViewById lookups.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.InteBodyPart;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 智能导诊部位列表adapter
 */
public class BodyPartAdapter extends BaseListAdapter<InteBodyPart> {
	
	/**
	 * 构造方法
	 */
	public BodyPartAdapter(List<InteBodyPart> items) {
		super(items);
	}

	/**
	 * Each row shows a body part's id (BWID) and name (BWMC). An empty field is shown as blank
	 * text.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BodyPartViewHolder holder = null;

		// Inflation and lookup happen only for a fresh row; a reused row brings its holder back
		// from getTag.
		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.intelligent_diagnosis_bodylist_row);
			holder = new BodyPartViewHolder();
			holder.partId = (TextView) convertView.findViewById(R.id.part_id);
			holder.partName = (TextView) convertView.findViewById(R.id.part_name);
			convertView.setTag(holder);
		} else {
			holder = (BodyPartViewHolder) convertView.getTag();
		}

		InteBodyPart history = this.getItemAt(position);

		String id = history.getBWID();
		// Both fields are cleared on empty input, so text left from a recycled row's former item
		// does not remain.
		if (!CommonUtils.isEmpty(id)){
			holder.partId.setText(id);
		} else {
			holder.partId.setText("");
		}

		String name = history.getBWMC();
		if (!CommonUtils.isEmpty(name)){
			holder.partName.setText(name);
		} else {
			holder.partName.setText("");
		}
		
		return convertView;
	}

	private class BodyPartViewHolder {
		TextView partId;
		TextView partName;
	}
}
