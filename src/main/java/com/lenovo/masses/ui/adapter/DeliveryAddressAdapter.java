/*
 * Binds delivery addresses to list rows that show the recipient name, phone and address, each row
 * with a delete control. Row views are inflated once, and their TextViews are cached in a holder
 * stored as the view tag and reused when rows are recycled. Tapping delete opens a confirmation
 * dialog on BaseActivity.currentActivity. Confirming queues a background delete request that
 * carries the address record's JLID.
 */
package com.lenovo.masses.ui.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MyAddress;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 送货地址Adapter
 */
public class DeliveryAddressAdapter extends BaseListAdapter<MyAddress> {

	public DeliveryAddressAdapter(List<MyAddress> lists) {
		super(lists);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder = null;
		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.lx_mydeliveryaddress_row);
			holder = new AddressViewHolder();
			
			holder.nameText=(TextView) convertView.findViewById(R.id.tvName);
			holder.phoneText=(TextView) convertView.findViewById(R.id.tvPhone);
			holder.addressText=(TextView) convertView.findViewById(R.id.tvAddress);
			holder.deleteButton=(TextView) convertView.findViewById(R.id.tvDelete);
			
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		
		// Rows are recycled, so every field below is rewritten on each call; a field left
		// untouched would show text from whichever address last used this row.
		final MyAddress address=getItemAt(position);
		
		// Name, phone and address are cleared when empty.
		String name=address.getSHRXM();
		if(!CommonUtils.isEmpty(name)){
			holder.nameText.setText(name);
		} else {
			holder.nameText.setText("");
		}
		
		String phone=address.getLXDH();
		if(!CommonUtils.isEmpty(phone)){
			holder.phoneText.setText(phone);
		} else {
			holder.phoneText.setText("");
		}
		
		String addressText=address.getLXDZ();
		if(!CommonUtils.isEmpty(addressText)){
			holder.addressText.setText(addressText);
		} else {
			holder.addressText.setText("");
		}
		
		// The listener is replaced on every bind because it captures this position's address; a
		// recycled row that kept its old listener would delete the wrong record.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				AlertDialog alertDialog=new AlertDialog.Builder(BaseActivity.currentActivity).create();
				alertDialog.setTitle("提示");
				alertDialog.setMessage("确定要删除地址吗");
				alertDialog.setButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The request is tagged with the handler name getDeletAddressFinished and
						// the code i_getDeletAddress; this adapter does not remove the row itself.
						ThreadMessage tm=ThreadMessage.createThreadMessage("getDeletAddressFinished", NetRequestCodes.i_getDeletAddress);
						tm.setStringData1(address.getJLID());
						BaseActivity.currentActivity.sendToBackgroud(tm);
					}
				});
				// Cancel does nothing beyond letting the dialog close.
				alertDialog.setButton2("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				});
				alertDialog.show();
			}
		});
		return convertView;
	}

	private class AddressViewHolder
	{
		TextView nameText;
		
		TextView phoneText;
		
		TextView addressText;
		
		TextView deleteButton;
	}

}
