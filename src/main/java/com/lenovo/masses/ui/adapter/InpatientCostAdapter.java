package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.InpatientCost;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * Adapter for InpatientCost List
 */

public class InpatientCostAdapter extends BaseListAdapter<InpatientCost> {

	public InpatientCostAdapter(List<InpatientCost> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.lx_zy_listing_row);
			vh = new ViewHolder();
			vh.name = (TextView) convertView.findViewById(R.id.tvMC);
			vh.time = (TextView) convertView.findViewById(R.id.tvSYSJ);
			vh.unitPrice = (TextView) convertView.findViewById(R.id.tvDJ);
			vh.quantity = (TextView) convertView.findViewById(R.id.tvSL);
			vh.totalPrice = (TextView) convertView.findViewById(R.id.tvZJE);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		InpatientCost cost = getItemAt(position);
		String name = cost.getMc();
		if (!CommonUtils.isEmpty(name)) {
			vh.name.setText(name);
		} else {
			vh.name.setText("");
		}
		String time = cost.getSfsj();
		if (!CommonUtils.isEmpty(time)) {
			vh.time.setText(time);
		} else {
			vh.time.setText("");
		}
		String m = cost.getSl();
		String unit = cost.getDw();
		if (!CommonUtils.isEmpty(m)) {
			// Quantity and unit are joined with a slash, so "2" and "ml" give "2/ml". The unit is
			// not checked for emptiness.
			vh.quantity.setText(m + "/" + unit);

		} else {
			vh.quantity.setText("");
		}
		String price = cost.getDj();
		if (!CommonUtils.isEmpty(price)) {
			// Once DJ is non-empty, DJ must parse as a number, and so must SL when it is non-empty.
			// The total is |quantity| × price, so SL "-2" and DJ "3.5" give 7.0 before formatting.
			vh.unitPrice.setText(CommonUtils.formatDecimal(Double.valueOf(price))
					+ "元");

			// only the quantity's sign is dropped, not the price's
			if (!CommonUtils.isEmpty(m)) {
				Double t = Math.abs(Double.valueOf(m)) * Double.valueOf(price);
				vh.totalPrice.setText(CommonUtils.formatDecimal(t)
						+ "元");
			} else {
				vh.totalPrice.setText("");
			}
		} else {
			vh.unitPrice.setText("");
			vh.totalPrice.setText("");
		}

		return convertView;
	}

	/**
	 * Wrapper for row data.
	 */
	private class ViewHolder {
		TextView name;
		TextView time;
		TextView unitPrice;
		TextView quantity;
		TextView totalPrice;
	}

}
