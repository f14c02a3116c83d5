/*
 * Fills one row per check item with its name and count, inflating the row only when the list
 * supplies no recycled view and keeping the two child lookups in a holder attached through the
 * tag.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.CheckDetail.CheckItem;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * Binds check items as a name and a count. An empty value clears its field.
 */
public class CheckDetailAdapter extends BaseListAdapter<CheckItem> {
	
	public CheckDetailAdapter(List<CheckItem> data) {
		super(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is local here, reassigned on every call from either a new lookup or the
		// recycled view's tag.
		CheckDetailViewHolder viewHolder = null;
		
		if(convertView == null){
			convertView = CommonUtils.inflate(R.layout.my_records_check_detail_row);
			viewHolder = new CheckDetailViewHolder();
			viewHolder.checkName = (TextView)convertView.findViewById(R.id.checkName);
			viewHolder.count = (TextView)convertView.findViewById(R.id.count);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (CheckDetailViewHolder)convertView.getTag();
		}
		
		CheckItem ci = getItemAt(position);
		
		String checkName = ci.getXMMC();
		if(!CommonUtils.isEmpty(checkName)){
			viewHolder.checkName.setText(checkName);
		}else{
			viewHolder.checkName.setText("");
		}
		
		String count = ci.getSL();
		if(!CommonUtils.isEmpty(count)){
			viewHolder.count.setText(count);
		}else{
			viewHolder.count.setText("");
		}
		
		return convertView;
	}

	   
   /**
    * The two text views of a row, found once when the row is inflated.
    */
   private class CheckDetailViewHolder {
	   TextView checkName;
	   TextView count;
	}
}
