/*
 * Fills one row per consumption record with its type, time and amount, reusing rows through a
 * holder kept in the view tag.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.Consumption;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * Binds consumption records. An empty field clears that view's text.
 */
public class ConsumptionAdapter extends BaseListAdapter<Consumption.result> {

	public ConsumptionAdapter(List<Consumption.result> list) {
		super(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConsumptionViewHolder holder = null;

		// Rows are inflated and wired only when no recycled view is passed in; otherwise the
		// cached holder is read back from the tag.
		if (null == convertView) {
			convertView = CommonUtils.inflate(R.layout.lx_consumption_row);

			holder = new ConsumptionViewHolder();
			holder.typeView = (TextView) convertView.findViewById(R.id.tvSFLX);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvSFSJ);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.tvXFJE);

			convertView.setTag(holder);
		} else {
			holder = (ConsumptionViewHolder) convertView.getTag();
		}

		Consumption.result item = getItemAt(position);

		String sflx = item.getSFLX();
		if (!CommonUtils.isEmpty(sflx))
			holder.typeView.setText(sflx);
		else
			holder.typeView.setText("");

		String sfsj = item.getSFSJ();
		if (!CommonUtils.isEmpty(sfsj))
			holder.timeView.setText(sfsj);
		else
			holder.timeView.setText("");

		String xfje = item.getXFJE();
		// The yuan suffix is added only to a non-empty amount, e.g. "12.5" shows as "12.5元"; an
		// empty amount shows nothing, not a bare "元".
		if (!CommonUtils.isEmpty(xfje)) {
			xfje += "元";
			holder.amountView.setText(xfje);
		} else {
			holder.amountView.setText("");
		}

		return convertView;
	}

	/**
	 * Holds the three text views of one consumption row.
	 */
	private class ConsumptionViewHolder {
		TextView typeView;
		TextView timeView;
		TextView amountView;
	}

}
