/*
 * Lists the current patient's devices and offers two ways into LX_FamilyHealthBindingActivity: a
 * plain add button, or a QR scan whose result is forwarded as the DEVICES_ID extra. onResume
 * requests the device list each time the screen returns to the front, and
 * getPatientDevicesFinished copies the cached result into the adapter's list.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lenovo.masses.data.DeviceDataCache;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.PatientDevices;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.publics.zxing.activity.CaptureActivity;
import com.lenovo.masses.ui.adapter.PatientDevicesAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_FamilyHealthManageActivity extends BaseActivity {

	private  ListView lvDevices;
	private Button btnAddDevices;
	private PatientDevicesAdapter adapter;
	private List<PatientDevices> listdevices = new ArrayList<PatientDevices>();
	private ImageView ivTwoCode;
	@Override
	protected void initViews() {

		setContentView(R.layout.lx_family_health_manage_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitleText("设备管理");
		mBottombar.setVisibility(View.GONE);
		
		lvDevices = (ListView) findViewById(R.id.lvDevices);
		
		adapter = new PatientDevicesAdapter(listdevices);
		lvDevices.setAdapter(adapter);		
		this.btnAddDevices = (Button) findViewById(R.id.btnAddDevices);
		this.ivTwoCode = (ImageView) findViewById(R.id.ivTwoCode);
	}

	private void getPatientDevices() {

			ThreadMessage msg = ThreadMessage.createThreadMessage("getPatientDevicesFinished", NetRequestCodes.i_getPatientDevices);
			sendToBackgroud(msg);

	}

	/**
	 * A null or empty result only shows a toast and keeps the entries already shown, so a list
	 * that has become empty is not cleared on screen.
	 */
	public void getPatientDevicesFinished(ThreadMessage msg) {
		
		List<PatientDevices> listPD = DeviceDataCache.getPatientDevices();
		if(listPD != null && listPD.size() != 0){
			listdevices.clear();
			listdevices.addAll(listPD);
			adapter.notifyDataSetChanged();
		}else{
			CommonUtils.showToast("找不到设备列表!", false);
		}
	}
	
	@Override
	protected void initEvents() {
		
		btnAddDevices.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				startCOActivity(LX_FamilyHealthBindingActivity.class);	
			}
		});
		
		ivTwoCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent();
				openCameraIntent.setClass(LX_FamilyHealthManageActivity.this, CaptureActivity.class);
				startActivityForResult(openCameraIntent, 0);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled, whatever the request code; the scanned text is passed as is,
		// and the binding screen prefills it.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			try {
				String qrCode = bundle.getString("result");
				startCOActivity(LX_FamilyHealthBindingActivity.class, LX_FamilyHealthBindingActivity.DEVICES_ID, qrCode);
			} catch (Exception e) {
				CommonUtils.showToast("扫描失败！", false);
			}
		}
	}
	
	/**
	 * Requesting here also reloads the list after returning from the binding screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getPatientDevices();
	}
}
