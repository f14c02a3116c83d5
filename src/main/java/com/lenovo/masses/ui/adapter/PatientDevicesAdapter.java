/*
 * Lists a patient's devices with the name, device number and bound count. Tapping the row or the
 * transfer button hands the chosen item to LX_FamilyHealthBindingActivity through its static
 * currentPatientDevices field and starts that activity. The transfer button first sets the static
 * isTransfer flag to true, and the row tap leaves that flag untouched.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.PatientDevices;
import com.lenovo.masses.ui.LX_FamilyHealthBindingActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class PatientDevicesAdapter extends BaseListAdapter<PatientDevices> {

	public PatientDevicesAdapter(List<PatientDevices> list) {
		super(list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PatientDevicesViewHolder holder = null;

		if (null == convertView) {
			convertView = CommonUtils
					.inflate(R.layout.lx_family_health_manage_row);

			holder = new PatientDevicesViewHolder();
			holder.transferButton = (Button) convertView
					.findViewById(R.id.btnTransfer);
			holder.deviceNameView = (TextView) convertView
					.findViewById(R.id.tvDevicesName);
			holder.deviceIdView = (TextView) convertView
					.findViewById(R.id.tvDevicesId);
			holder.boundView = (TextView) convertView
					.findViewById(R.id.tvDevicesBDS);

			convertView.setTag(holder);
		} else {
			holder = (PatientDevicesViewHolder) convertView.getTag();
		}

		PatientDevices item = getItemAt(position);

		String zlmc = item.getZLMC();
		if (!CommonUtils.isEmpty(zlmc))
			holder.deviceNameView.setText(zlmc);
		else
			holder.deviceNameView.setText("");

		String sbid = item.getSBID();
		// An empty SBID clears the text; otherwise it is prefixed with the device-number label.
		if (!CommonUtils.isEmpty(sbid))
			holder.deviceIdView.setText("设备编号:" + sbid);
		else
			holder.deviceIdView.setText("");

		// YBDS is turned into text before it is shown, e.g. 2 shows as "已绑:2".
		String ybds = String.valueOf(item.getYBDS());
		if (!CommonUtils.isEmpty(ybds)) {
			holder.boundView.setText("已绑:" + ybds);
		}

		holder.transferButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is set before openDeviceBinding starts the activity, so it is already
				// true when the activity starts.
				LX_FamilyHealthBindingActivity.isTransfer = true;
				openDeviceBinding(position);
			}
		});
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openDeviceBinding(position);
			}
		});
		return convertView;
	}
	
	/**
	 * Stores the item at position in the activity's static field and only then starts the
	 * activity, so the field is set before the activity starts.
	 */
	private void openDeviceBinding(int position){
		LX_FamilyHealthBindingActivity.currentPatientDevices = getItemAt(position);
		BaseActivity.currentActivity
				.startCOActivity(LX_FamilyHealthBindingActivity.class);
	}

	/**
	 * Holds the transfer button and the three text views of one device row.
	 */
	private class PatientDevicesViewHolder {
		Button transferButton;
		TextView deviceNameView;
		TextView deviceIdView;
		TextView boundView;
	}
}
