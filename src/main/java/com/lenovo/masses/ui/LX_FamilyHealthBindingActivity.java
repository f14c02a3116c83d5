/*
 * Binds a measuring device to a user slot, or transfers an existing device to another card holder,
 * through a chain of background requests whose results are read from DeviceDataCache. For a new
 * device, the user types or scans a device number. getSBZLBySBID looks up the device's types,
 * getSBZLBySBIDFinished picks a type or offers a choice, and getDeviceInfo loads the user slots
 * that getDeviceInfoFinished turns into a selection dialog. When the static currentPatientDevices
 * is set, the type lookup is skipped and isTransfer decides what submit does. The fields sbId,
 * sbzlId and yhxh carry the choices into the final request.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.masses.data.DeviceDataCache;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.DeviceInfo;
import com.lenovo.masses.domain.DevicesZL;
import com.lenovo.masses.domain.PatientDevices;
import com.lenovo.masses.domain.ResultData;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.publics.zxing.activity.CaptureActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class LX_FamilyHealthBindingActivity extends BaseActivity {

	private EditText edtPatientId;
	private EditText edtPatientName;
	private EditText edtBZYBRBH;
	private ImageView ivTwoCode;
	private LinearLayout llBZYInfo;
	private Button btnCheck;
	private Button btnSubmit;
	private LinearLayout llInfo;
	private EditText edtEquipmentId;
	private LinearLayout llSBZL;
	/**
	 * Intent extra key for a device number used to prefill the input;
	 * LX_FamilyHealthManageActivity passes a scanned result under it.
	 */
	public static String DEVICES_ID = "DEVICES_ID";
	private String devicesId = "";
	/**
	 * Device number sent with every request; set from the trimmed input on check, from a scan
	 * result, or from currentPatientDevices.
	 */
	private String sbId = "";
	/**
	 * Selected type id as a string, taken from the single returned type, the picked dialog item,
	 * or currentPatientDevices.
	 */
	private String sbzlId = "";
	/**
	 * Set only when a user slot is picked in the dialog; getBindDevice sends it as is, so it stays
	 * empty if no slot was chosen.
	 */
	private String yhxh = "";
	private TextView tvSBName;
	private LinearLayout llSelectUser;
	private TextView tvSelectUser;
	private ImageView ivSBLX;
	private LinearLayout llSBLX;
	
	/**
	 * When non-null on entry, initViews locks the device fields to this device and loads its info
	 * directly; being static, it outlives the screen, so onDestroy clears it.
	 */
	public static PatientDevices currentPatientDevices;//传递设备信息对象
	/**
	 * Switches submit from binding to transfer; the transfer path reads currentPatientDevices, so
	 * it needs that set as well.
	 */
	public static Boolean isTransfer = false;
	@Override
	protected void initViews() {

		setContentView(R.layout.lx_family_health_binding_activity);		
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitleText("设备绑定");
		mBottombar.setVisibility(View.GONE);
		
		devicesId = getIntent().getStringExtra(DEVICES_ID);
		this.btnCheck = (Button) findViewById(R.id.btnCheck);
		this.btnCheck.setText("验 证 设 备");
		this.edtEquipmentId = (EditText) findViewById(R.id.edtEquipmentId);
		this.ivSBLX = (ImageView) findViewById(R.id.ivSBLX);
		this.tvSBName = (TextView) findViewById(R.id.tvSBName);
		this.tvSelectUser = (TextView) findViewById(R.id.tvSelectUser);
		this.ivTwoCode = (ImageView) findViewById(R.id.ivTwoCode);
		this.llSBZL = (LinearLayout) findViewById(R.id.llSBZL);
		this.llSBZL.setVisibility(View.GONE);
		this.llSBLX = (LinearLayout)findViewById(R.id.llSBLX);
		this.llInfo = (LinearLayout) findViewById(R.id.llInfo);
		this.llSelectUser = (LinearLayout) findViewById(R.id.llSelectUser);
		this.llBZYInfo = (LinearLayout) findViewById(R.id.llBZYInfo);
		this.llBZYInfo.setVisibility(View.GONE);
		this.edtPatientId = (EditText) findViewById(R.id.edtPatientId);
		this.edtPatientName = (EditText) findViewById(R.id.edtPatientName);
		this.edtBZYBRBH = (EditText) findViewById(R.id.edtBZYBRBH);
		this.btnSubmit = (Button) findViewById(R.id.btnSubmit);
		this.llInfo.setVisibility(View.GONE);
		
		// Existing device: sbId and sbzlId are already known, so the type lookup is skipped and
		// device info is requested at once.
		if(CommonUtils.isNotNull(LX_FamilyHealthBindingActivity.currentPatientDevices)){
			sbId = currentPatientDevices.getSBID();
			sbzlId = String.valueOf(currentPatientDevices.getSBZLID());
			this.edtEquipmentId.setText(currentPatientDevices.getSBID());
			this.edtEquipmentId.setEnabled(false);
			ivTwoCode.setEnabled(false);
			this.llSBZL.setVisibility(View.VISIBLE);
			this.tvSBName.setText(currentPatientDevices.getZLMC());
			this.llInfo.setVisibility(View.VISIBLE);
			this.btnCheck.setVisibility(View.GONE);
			this.llSBLX.setClickable(false);
			
			this.getDeviceInfo();
			
			// Transfer mode shows the target card field and disables the current binder's fields.
			if(isTransfer){
				this.llBZYInfo.setVisibility(View.VISIBLE);
				this.edtPatientId.setEnabled(false);
				this.edtPatientName.setEnabled(false);	
				
			}
		}else if(CommonUtils.isEmpty(devicesId) == false) {
			this.edtEquipmentId.setText(devicesId);
		}
	}
	
	/**
	 * Callers must set sbId first; with an empty sbId only a toast is shown and no request is
	 * sent.
	 */
	private void getSBZLBySBID() {

		if (CommonUtils.isEmpty(sbId)) {
			CommonUtils.showToast("请先输入设备编号!", false);
		}else{
			showProgressDialog(R.string.ProgressDialog_string);
			// The first argument names the handler getSBZLBySBIDFinished, which reads the response
			// from DeviceDataCache rather than from the message.
			ThreadMessage msg = ThreadMessage.createThreadMessage("getSBZLBySBIDFinished",NetRequestCodes.i_getSBZLBySBID);
			msg.setStringData1(sbId);
			sendToBackgroud(msg);
		}
	}
	
	/**
	 * Pipe-joined type names and ids kept in parallel, so position i in one matches position i in
	 * the other. Example: types A (id 3) and B (id 7) give "A|B" and "3|7"; picking index 1 sets
	 * sbzlId to "7".
	 */
	String sblxStr = "";
	String sblxIdStr = "";
	/**
	 * With one type it is chosen automatically and device info is loaded. With several, the user
	 * picks from a dialog. With none, the device is reported as not stocked. In the first case
	 * the progress dialog stays up until getDeviceInfoFinished hides it.
	 */
	public void getSBZLBySBIDFinished(ThreadMessage msg) {
		
		List<DevicesZL> devicesZL = DeviceDataCache.getDevicesZLList();
		
		if (devicesZL != null && devicesZL.size() != 0) {
			
			this.llSBZL.setVisibility(View.VISIBLE);
			this.btnCheck.setVisibility(View.GONE);
			if(devicesZL.size() == 1){
				this.ivSBLX.setVisibility(View.GONE);
				this.llSBLX.setClickable(false);
				this.tvSBName.setText(devicesZL.get(0).getZLMC());
				sbzlId = String.valueOf(devicesZL.get(0).getSBZLID());
				
				this.getDeviceInfo();
			}else{
				// Several types: the progress dialog is hidden here because the next request waits
				// for the user's pick.
				this.ivSBLX.setVisibility(View.VISIBLE);
				this.llSBLX.setClickable(true);
				this.tvSBName.setText("请选择设备类型");
				hideProgressDialog();
				sblxStr = "";
				sblxIdStr = "";
				
				for(int i = 0;i < devicesZL.size();i++){
					if(CommonUtils.isEmpty(sblxStr)){
						sblxStr = devicesZL.get(i).getZLMC();
						sblxIdStr = String.valueOf(devicesZL.get(i).getSBZLID());
					}else{
						sblxStr += "|" + devicesZL.get(i).getZLMC();
						sblxIdStr += "|" + String.valueOf(devicesZL.get(i).getSBZLID());
					}
				}
				
				this.llSBLX.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final String[] sblx = sblxStr.split("\\|");
						new AlertDialog.Builder(LX_FamilyHealthBindingActivity.this)
						.setTitle("请选择设备")
						.setItems(sblx,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								tvSBName.setText(sblx[which]);
								final String[] sblxId = sblxIdStr.split("\\|");
								// which indexes both split arrays, relying on their matching
								// order.
								sbzlId = sblxId[which];
								
								getDeviceInfo();
							}
						}).show();			
					}
				});
			}
		} else {
			// A null or empty type list means the device is not stocked, and no further request is
			// made.
			CommonUtils.showToast("该设备没有入库!", false);
			hideProgressDialog();
		}
	}
	
	/**
	 * Sends the current sbId and sbzlId and shows no progress dialog of its own.
	 */
	private void getDeviceInfo() {
		
		ThreadMessage msg = ThreadMessage.createThreadMessage("getDeviceInfoFinished",NetRequestCodes.i_getDeviceInfo);
		msg.setStringData1(sbId);
		msg.setStringData2(sbzlId);

		sendToBackgroud(msg);
	}

	String yhmcStr = "";
	public void getDeviceInfoFinished(ThreadMessage msg) {
		this.hideProgressDialog();
		final DeviceInfo deviceInfo = DeviceDataCache.getDeviceInfo();
		if (deviceInfo != null) {
						
			String sbyyz = deviceInfo.getSBYYZ();
			
			// Ownership check: a non-empty SBYYZ that differs from the logged-in user's BRBH stops
			// here with a toast, before the user section is shown or wired.
			if(CommonUtils.isEmpty(sbyyz) == false){
				if(UserSession.getCurrentUser().getBRBH().equals(sbyyz) == false){
					CommonUtils.showToast("该设备不属于此用户!", false);
					return;
				}
			}
			
			this.llInfo.setVisibility(View.VISIBLE);
			this.btnCheck.setVisibility(View.GONE);
			
			// Rebuilt on each response in getBindData order, so a dialog index maps back to the
			// same slot. A slot with empty BRBH is labelled bindable, otherwise bound. Example:
			// slots X (no BRBH) and Y (BRBH set) give "X [可绑]|Y [已绑定]".
			yhmcStr = "";
			for(int i = 0;i < deviceInfo.getBindData().size();i++){
				if(CommonUtils.isEmpty(yhmcStr)){
					if(CommonUtils.isEmpty(deviceInfo.getBindData().get(i).getBRBH()) == true){
						yhmcStr = deviceInfo.getBindData().get(i).getYHMC() + " [可绑]";
					}else{
						yhmcStr = deviceInfo.getBindData().get(i).getYHMC() + " [已绑定]";
					}
					
				}else{
					if(CommonUtils.isEmpty(deviceInfo.getBindData().get(i).getBRBH()) == true){
						yhmcStr += "|" + deviceInfo.getBindData().get(i).getYHMC() + " [可绑]";
					}else{
						yhmcStr += "|" + deviceInfo.getBindData().get(i).getYHMC() + " [已绑定]";
					}
					
				}
			}
			
			this.llSelectUser.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						final String[] yhmc = yhmcStr.split("\\|");
						new AlertDialog.Builder(LX_FamilyHealthBindingActivity.this)
						.setTitle("请选择用户")
						.setItems(yhmc,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								tvSelectUser.setText(yhmc[which]);
								yhxh = deviceInfo.getBindData().get(which).getYHXH();
								// A bound slot prefills its card number and nickname; a free slot
								// clears both so the user types them.
								if(yhmc[which].indexOf("已绑定")>-1){
									//绑定者,用户昵称
									edtPatientId.setText(deviceInfo.getBindData().get(which).getBRBH());
									edtPatientName.setText(deviceInfo.getBindData().get(which).getYHNC());
								}else{
									edtPatientId.setText("");
									edtPatientName.setText("");
								}
							
							}
						}).show();		
				}
			});

		} 
	}

	@Override
	protected void initEvents() {

		this.btnCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The only place a typed number is read; the trimmed text becomes sbId before the
				// lookup.
				sbId = edtEquipmentId.getText().toString().trim();
				getSBZLBySBID();
			}
		});

		ivTwoCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent();
				openCameraIntent.setClass(LX_FamilyHealthBindingActivity.this,CaptureActivity.class);
				// Request code 0 is not examined in onActivityResult; any OK result is treated as
				// a scan.
				startActivityForResult(openCameraIntent, 0);
			}
		});

			
		btnSubmit.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Transfer needs only the target card number. Binding checks the card number
					// and then the nickname, and the first empty one gets a toast.
					if(isTransfer){
						//设备转移
						String bzybrbh = edtBZYBRBH.getText().toString().trim();
						if(CommonUtils.isEmpty(bzybrbh)){
							CommonUtils.showToast("请先输入被转移用户的健康卡号", false);
						}else{
							getDivertDevice(bzybrbh);
						}
					}else{
						//绑定
						String bdzbrbh = edtPatientId.getText().toString().trim();
						if(CommonUtils.isEmpty(bdzbrbh)){
							CommonUtils.showToast("请先绑定者的输入健康卡号", false);
						}else{
							String bdzNC = edtPatientName.getText().toString().trim();
							if(CommonUtils.isEmpty(bdzNC)){
								CommonUtils.showToast("请先绑定者的输入用户昵称", false);
							}else{
								getBindDevice(bdzbrbh,bdzNC);
							}
						}
					}
				
				
				}
			});
	}

	private void getDivertDevice(String bzybrbh){
	  
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getDivertDeviceFinished", NetRequestCodes.i_getDivertDevice);
		// The device record id comes from the static currentPatientDevices, not from the screen's
		// fields.
		msg.setStringData1(String.valueOf(currentPatientDevices.getSBLBID()));
		msg.setStringData2(bzybrbh);

		sendToBackgroud(msg);
	}
	
	/**
	 * Success is a getHasError of "0": the cached result is cleared and the screen closes. On
	 * error, the server message is shown, or a fallback toast when it is empty, and the screen
	 * stays open. A null result only hides the dialog.
	 */
	public void getDivertDeviceFinished(ThreadMessage msg) {
		
		this.hideProgressDialog();
		ResultData resultData = DeviceDataCache.getResultData();
		if (resultData != null) {
			if(resultData.getHasError().equals("0")){
				CommonUtils.showToast("转移成功!", false);
				DeviceDataCache.setResultData((ResultData) null);
				finish();
			}else{
				if(!CommonUtils.isEmpty(resultData.getErrorMessage())){
					CommonUtils.showToast(resultData.getErrorMessage(), false);
				}else{
					CommonUtils.showToast("转移失败,请检查!", false);
				}
			}
		}
	}
	
	/**
	 * Sends card number, sbId, yhxh, nickname and sbzlId in the five data slots, in that order.
	 */
	private void getBindDevice(String bdzbrbh,String bdzNC){
	  
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getBindDeviceFinished", NetRequestCodes.i_getBindDevice);
		msg.setStringData1(bdzbrbh);
		msg.setStringData2(sbId);
		msg.setStringData3(yhxh);
		msg.setStringData4(bdzNC);
		msg.setStringData5(sbzlId);

		sendToBackgroud(msg);
	}
	
	public void getBindDeviceFinished(ThreadMessage msg) {
		
		this.hideProgressDialog();
		ResultData resultData = DeviceDataCache.getResultData();
		if (resultData != null) {
			if(resultData.getHasError().equals("0")){
				CommonUtils.showToast("绑定成功!", false);
				DeviceDataCache.setResultData((ResultData) null);
				finish();
			}else{
				if(!CommonUtils.isEmpty(resultData.getErrorMessage())){
					CommonUtils.showToast(resultData.getErrorMessage(), false);
				}else{
					CommonUtils.showToast("绑定失败,请检查!", false);
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A scan replaces sbId and starts the type lookup immediately, unlike a typed number; any
		// exception while reading the result shows a scan-failure toast.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			try {
				sbId = bundle.getString("result");
				this.edtEquipmentId.setText(sbId);
				getSBZLBySBID();
			} catch (Exception e) {
				CommonUtils.showToast("扫描失败！", false);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Resets the statics so the next launch starts in new-device binding mode.
		super.onDestroy();
		currentPatientDevices = null;
		isTransfer = false;
	}
}
