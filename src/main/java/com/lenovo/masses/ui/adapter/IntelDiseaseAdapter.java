/*
 * Binds diagnosed-disease rows with an id, a name and an urgent icon that appears only when JXJZ
 * is "1"; tapping the icon shows a toast telling the user to seek care promptly.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.masses.domain.IntelDisease;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class IntelDiseaseAdapter extends BaseListAdapter<IntelDisease> {

	public IntelDiseaseAdapter(List<IntelDisease> list) {
		super(list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		IntelDiseaseViewHolder holder = null;

		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.intelligent_diagnosis_disease_row);

			holder = new IntelDiseaseViewHolder();
			holder.diseaseIdView = (TextView) convertView
					.findViewById(R.id.disease_id);
			holder.diseaseNameView = (TextView) convertView
					.findViewById(R.id.disease_name);
			holder.urgentButton = (ImageView) convertView
					.findViewById(R.id.urgent_btn);

			convertView.setTag(holder);
		} else {
			holder = (IntelDiseaseViewHolder) convertView.getTag();
		}

		IntelDisease item = getItemAt(position);

		String jbid = item.getJBID();
		// An empty JBID leaves the id view unchanged, while an empty name is cleared.
		if (!CommonUtils.isEmpty(jbid))
			holder.diseaseIdView.setText(jbid);

		String jbmc = item.getJBMC();
		if (!CommonUtils.isEmpty(jbmc))
			holder.diseaseNameView.setText(jbmc);
		else
			holder.diseaseNameView.setText("");

		String jxjz = item.getJXJZ();
		// The icon is hidden first and shown again only for "1", so a recycled row never keeps it;
		// e.g. "1" shows it, while "0" or "" keeps it hidden.
		holder.urgentButton.setVisibility(View.GONE);
		if (!CommonUtils.isEmpty(jxjz)) {
			if (jxjz == "1" || jxjz.equalsIgnoreCase("1")) {
				holder.urgentButton.setVisibility(View.VISIBLE);
			}
		}

		// The listener is set on every row, but a GONE icon receives no taps, so the toast can
		// only come from a visible icon.
		holder.urgentButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonUtils.showToast("本病为急症，请及时就医！", false);
			}
		});

		return convertView;
	}

	/**
	 * Holds the id, name and urgent-icon views of one row.
	 */
	private class IntelDiseaseViewHolder {
		TextView diseaseIdView;
		TextView diseaseNameView;
		ImageView urgentButton;
	}

}
