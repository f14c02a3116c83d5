/*
 * Binds an alphabetised disease list in which each row shows an id, a name and, at the start of
 * each letter group, a header with the first character of PY. Headers come from comparing each row
 * with the one before it, so there is one header per letter only when items are grouped by PY. As
 * a SectionIndexer, only getPositionForSection does work: it scans for the first item whose PY
 * starts with the requested letter. getSections returns null and getSectionForPosition returns 0.
 */
package com.lenovo.masses.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lenovo.masses.domain.HealthDisease;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class HealthDiseaseAdapter extends BaseListAdapter<HealthDisease> implements SectionIndexer {

	public HealthDiseaseAdapter(List<HealthDisease> list) {
		super(list);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HealthDiseaseViewHolder holder = null;

		if (null == convertView) {
			convertView = CommonUtils.inflate(R.layout.lx_health_jkbk_disease_alphabet_row);
			holder = new HealthDiseaseViewHolder();
			holder.idView = (TextView) convertView.findViewById(R.id.tvId);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);

			convertView.setTag(holder);
		} else {
			holder = (HealthDiseaseViewHolder) convertView.getTag();
		}
		
		HealthDisease item = getItemAt(position);
		
		// An empty id or name clears its view, so recycled rows do not show stale text.
		String jbid = item.getJBID();
		if (!CommonUtils.isEmpty(jbid))
			holder.idView.setText(jbid);
		else
			holder.idView.setText("");
		
		String jbmc = item.getJBMC();
		if (!CommonUtils.isEmpty(jbmc))
			holder.nameView.setText(jbmc);
		else
			holder.nameView.setText("");
		
		// A null or empty PY becomes " " so that charAt(0) has a character to read.
		String py;
		if (!CommonUtils.isEmpty(item.getPY()))
			py = item.getPY();
		else
			py = " ";

		// The header shows at position 0 and wherever the first letter differs from the previous
		// row's. An empty previous PY counts as " ".
		if (position == 0) {
			holder.catalogView.setVisibility(View.VISIBLE);
			// The first row always shows a header, e.g. a PY of "gm" shows "g".
			holder.catalogView.setText(String.valueOf(py.charAt(0)));
		} else if (!CommonUtils
				.isEmpty(this.getItems().get(position - 1).getPY())) {
			char previewChar = this.getItems().get(position - 1).getPY()
					.charAt(0);
			String previewStr = String.valueOf(previewChar);
			String pinyinStr = String.valueOf(py.charAt(0));

			// The comparison is case-sensitive, so "a" following "A" starts a new header.
			if (pinyinStr.equals(previewStr)) {
				holder.catalogView.setVisibility(View.GONE);
			} else {
				holder.catalogView.setVisibility(View.VISIBLE);
				holder.catalogView.setText(String.valueOf(py.charAt(0)));
			}
		} else {
			// When the previous PY is empty, a header shows unless this row's PY was also empty
			// and replaced by " ".
			holder.catalogView.setVisibility(" ".equals(String.valueOf(py.charAt(0))) ? View.GONE : View.VISIBLE);
			holder.catalogView.setText(String.valueOf(py.charAt(0)));
		}

		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public int getPositionForSection(int section) {
		// Section 33 returns the first row directly, without scanning.
		if (section == 33) {
			return 0;
		}
		for (int i = 0; i < this.getCount(); i++) {
			HealthDisease disease = this.getItems().get(i);

			if (!CommonUtils.isEmpty(disease.getPY())) {
				// Upper-casing lets section 'A' (65) match a PY that starts with either "a" or
				// "A"; the first match in list order wins.
				String chars = String.valueOf(disease.getPY().charAt(0))
						.toUpperCase();
				char first = chars.charAt(0);
				// section is compared as a character code with the upper-cased first letter. A
				// match returns its index i, and no match at all returns -1.
				if (first == section) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Holds the id, name and letter-header views of one row.
	 */
	private class HealthDiseaseViewHolder {
		TextView idView;
		TextView nameView;
		TextView catalogView;
	}
}
