/*
 * Looks up reports in two ways. On open it requests the current user's reports by getBRBH and
 * lists them. Tapping a row opens the lab detail screen when the type is JY and the TeJian screen
 * for any other type. A barcode, typed in or scanned with CaptureActivity once camera permission
 * is held, is sent as a separate lookup, and a non-empty ReportStore list afterwards opens
 * LX_GetReportListActivity. Each request carries the name of the public ...Finished method that
 * handles its result.
 */
package com.lenovo.masses.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lenovo.masses.data.ReportStore;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.AllReport;
import com.lenovo.masses.domain.Report;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.publics.zxing.activity.CaptureActivity;
import com.lenovo.masses.ui.adapter.AllReportAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;

@SuppressLint("DefaultLocale")
public class LX_GetReportMianActivity extends BaseActivity implements PermissionCallbacks {

	private Button btnCamera, btnSubmit;
	private EditText etTwoCode;

	/**
	 * Request code passed to EasyPermissions for the camera request. onPermissionsGranted does not
	 * check it, so it only labels this one request.
	 */
	private static final int CAMERA = 2;
	private ListView lvAllReport;
	private List<AllReport> listGetAllReport = new ArrayList<AllReport>();
	private AllReportAdapter adapter;

	@Override
	protected void initViews() {
		setContentView(R.layout.getreport_mian_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitle("取报告单");

		etTwoCode = (EditText) findViewById(R.id.code);
		btnCamera = (Button) findViewById(R.id.camera_btn);
		btnSubmit = (Button) findViewById(R.id.submit_btn);

		// When CommonUtils.isDebug() is true the field is pre-filled with a fixed code, and
		// setSelection then puts the cursor after any text.
		if (CommonUtils.isDebug()) {
			etTwoCode.setText("2007408501170");
		}
		etTwoCode.setSelection(etTwoCode.length());
		
		lvAllReport = (ListView) findViewById(R.id.lvAllReport);
		adapter = new AllReportAdapter(listGetAllReport);
		lvAllReport.setAdapter(adapter);
		
		getAllReportList();
	}
	
	@Override
	protected void initEvents() {
		lvAllReport.setOnItemClickListener(new AllReportItemClickListener());
		btnCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] perms = {Manifest.permission.CAMERA};
				// If camera permission is already held, the scanner starts at once with request
				// code 0. Otherwise EasyPermissions asks for it, and onPermissionsGranted starts
				// the same scanner.
				if (EasyPermissions.hasPermissions(LX_GetReportMianActivity.this, perms)) {
					// Have permission, do the thing!
					Intent openCameraIntent = new Intent();
					openCameraIntent.setClass(LX_GetReportMianActivity.this, CaptureActivity.class);
					startActivityForResult(openCameraIntent, 0);
				} else {
					// Ask for one permission
					EasyPermissions.requestPermissions(LX_GetReportMianActivity.this, "示例诊所APP请求访问摄像头的权限",
							CAMERA, perms);
				}
			}
		});
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.isEmpty(etTwoCode.getText().toString().trim())) {
					CommonUtils.showToast("请输入条形码！", false);
				} else {
					// The code is trimmed and upper-cased before lookup, so "ab12 " is sent as
					// "AB12".
					String str = etTwoCode.getText().toString().trim().toUpperCase();
					getReportListDate(str);
				}
			}
		});
	}
	
	class AllReportItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			AllReport allreport = listGetAllReport.get(arg2);
			Bundle bundle = new Bundle();
			bundle.putString("reportId", allreport.getBGBS());
			bundle.putString("reportName", allreport.getJYMC());
			bundle.putString("reportType", allreport.getJCLX1());
			// Only the type code JY, in any case, goes to the lab detail screen; every other value
			// goes to the TeJian screen. That screen reads reportId, reportName and reportType
			// under these same keys.
			if(allreport.getJCLX1().equalsIgnoreCase("JY")){
				startCOActivity(LX_GetReportDetailListActivity.class,bundle);
			}else{
				startCOActivity(LX_GetReportTeJianActivity.class,bundle);
			}
		}
	}

	// 条形码
	private void getReportListDate(String code) {
		showProgressDialog(R.string.ProgressDialog_string);
		// The first argument is the text getReportListDateFinished, the name of the method below,
		// so keep the two in step when renaming either one.
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getReportListDateFinished", NetRequestCodes.i_getReportList);
		msg.setStringData1(code);
		sendToBackgroud(msg);
	}

	public void getReportListDateFinished(ThreadMessage msg) {
		hideProgressDialog();
		// The result is read from ReportStore, not from msg. If it is null or empty a toast is
		// shown; otherwise the list screen opens and reads the same store.
		List<Report> list = ReportStore.getReportList();
		if (list == null || list.size() == 0) {
			CommonUtils.showToast("找不到此报告单！", false);
		} else {
			startCOActivity(LX_GetReportListActivity.class);
		}
	}
	
	//得到报告单列表
	private void getAllReportList(){
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getAllReportListFinished", NetRequestCodes.i_getAllReportList);
		// The current user's getBRBH value is the only parameter, so UserSession must hold a
		// current user before this screen opens.
		msg.setStringData1(UserSession.getCurrentUser().getBRBH());
		sendToBackgroud(msg);
	}

	public void getAllReportListFinished(ThreadMessage msg) {
		hideProgressDialog();
		List<AllReport> list = ReportStore.getAllReportList();
		if (list == null || list.size() == 0) {
			CommonUtils.showToast("暂无报告单信息", false);
		} else {
			// Items are appended, so a second call would add the rows again; getAllReportList is
			// called only from initViews.
			listGetAllReport.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	// 动态获取权限
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passing this lets EasyPermissions route the outcome to onPermissionsGranted or
		// onPermissionsDenied below.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// Some permissions have been granted
		Intent openCameraIntent = new Intent();
		openCameraIntent.setClass(this, CaptureActivity.class);
		startActivityForResult(openCameraIntent, 0);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		CommonUtils.showToast("软件未获取到摄像头权限！", false);
		// Some permissions have been denied
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so any successful child result starts a lookup with its
		// "result" extra. An exception while reading that extra shows a toast asking for the code
		// to be typed in.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			try {
				String scanResult = bundle.getString("result");
				getReportListDate(scanResult);
			} catch (Exception e) {
				CommonUtils.showToast("扫描失败，请手动输入！", false);
			}
		}
	}
}
