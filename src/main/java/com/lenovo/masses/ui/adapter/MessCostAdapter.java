/*
 * Binds fee records to rows of five text fields: YQ, JYLX, CZSJ, SL and DJ. Views are cached in a
 * holder kept as the row tag. Every field is rewritten on each bind, and an empty value is shown
 * blank so recycled rows keep no stale text.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.MessCost;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 术前缴费Adapter
 */
public class MessCostAdapter extends BaseListAdapter<MessCost> {

	public MessCostAdapter(List<MessCost> lists) {
		super(lists);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessCostViewHolder holder = null;
		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.lx_mess_cost_row);
			holder = new MessCostViewHolder();
			
			holder.yqText =(TextView) convertView.findViewById(R.id.tvYQ);
			holder.jylxText=(TextView) convertView.findViewById(R.id.tvJYLX);
			holder.czsjText=(TextView) convertView.findViewById(R.id.tvCZSJ);
			holder.slText=(TextView) convertView.findViewById(R.id.tvSL);
			holder.djText=(TextView) convertView.findViewById(R.id.tvDJ);
			
			convertView.setTag(holder);
		} else {
			holder = (MessCostViewHolder) convertView.getTag();
		}
		
		// The record's string values are shown unformatted, apart from the units added below.
		MessCost mod=getItemAt(position);
		
		String yq=mod.getYQ();
		if(!CommonUtils.isEmpty(yq)){
			holder.yqText.setText(yq);
		}else{
			holder.yqText.setText("");
		}
		
		String jylx=mod.getJYLX();
		if(!CommonUtils.isEmpty(jylx)){
			holder.jylxText.setText(jylx);
		}else{
			holder.jylxText.setText("");
		}
		
		String czsj=mod.getCZSJ();
		if(!CommonUtils.isEmpty(czsj)){
			holder.czsjText.setText(czsj);
		}else{
			holder.czsjText.setText("");
		}
		
		String sl=mod.getSL();
		if(!CommonUtils.isEmpty(sl)){
			// Units are appended only to non-empty values: SL 3 shows as 3件 and DJ 12.5 as 12.5元,
			// while an empty SL stays blank with no unit.
			holder.slText.setText(sl+"件");
		}else{
			holder.slText.setText("");
		}
		
		String dj=mod.getDJ();
		if(!CommonUtils.isEmpty(dj)){
			holder.djText.setText(dj+"元");
		}else{
			holder.djText.setText("");
		}
		
		return convertView;
	}

	private class MessCostViewHolder {
		
		TextView yqText;
		
		TextView jylxText;
		
		TextView czsjText;
		
		TextView slText;
		
		TextView djText;

	}

}
