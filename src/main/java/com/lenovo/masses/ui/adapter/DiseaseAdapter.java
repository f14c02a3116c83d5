/*
 * Binds disease rows that show an id and a name, reusing rows through a holder kept in the view
 * tag. An empty id or name does not set that view's text.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.Disease;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class DiseaseAdapter extends BaseListAdapter<Disease> {

	public DiseaseAdapter(List<Disease> list) {
		super(list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DiseaseViewHolder holder = null;

		// Inflates and wires a row only when no recycled view is supplied; otherwise the holder is
		// read back from the tag.
		if (null == convertView) {
			convertView = CommonUtils.inflate(R.layout.intelligent_diagnosis_bodylist_row);

			holder = new DiseaseViewHolder();
			holder.partIdView = (TextView) convertView.findViewById(R.id.part_id);
			holder.partNameView = (TextView) convertView.findViewById(R.id.part_name);
			convertView.setTag(holder);
		} else {
			holder = (DiseaseViewHolder) convertView.getTag();
		}

		Disease item = getItemAt(position);
		
		// JBID goes to the part_id view and JBMC goes to the part_name view.
		String jbid = item.getJBID();
		if (!CommonUtils.isEmpty(jbid))
			holder.partIdView.setText(jbid);
		
		String jbmc = item.getJBMC();
		if (!CommonUtils.isEmpty(jbmc))
			holder.partNameView.setText(jbmc);

		return convertView;
	}
	
	/**
	 * Holds the id and name views of one row.
	 */
	private class DiseaseViewHolder {
		TextView partIdView;
		TextView partNameView;
	}
}
