/*
 * Shows the signed-in patient's profile and lets the user switch between the patients tied to the
 * login or sign out. initViews fills the header from UserSession. It then loads the switch list
 * from one of three places, tried in order: the login result, a cached JSON string, or a
 * background request. Picking another patient makes it the session patient, saves it, and sets
 * isSwitch. When isSwitch is set, onStop sends the ymid registration for the new patient. The
 * header fields and the list adapter share patient and listPatient.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.Patient;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.ui.adapter.PatientAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class LX_PersonalCenterActivity extends BaseActivity {
	/** 当前用户 */
	private Patient patient;
	/** 用户名 */
	private TextView tvName;
	/** 地址 */
	private TextView tvAddress;
	/** 病人编号 */
	private TextView tvId;
	/** 手机号 */
	private TextView tvPhone;
	/** 生日 */
	private TextView tvBirthday;
	/** 头像 */
	private ImageView ivPersonalPhotom, ivPersonalPhotof;
	/** 用户列表 */
	private List<Patient> listPatient = new ArrayList<Patient>();
	/** 用户切换列表 */
	private ListView lvPatients;
	/** adapter */
	private PatientAdapter adapter;
	/** 是否切换过用户 */
	private Boolean isSwitch = false;

	@Override
	protected void initViews() {
		setContentView(R.layout.personal_center_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("我的账号");

		// 退出按钮
		mBottombar.setVisibility(View.VISIBLE);
		mBottombar.getBtnOne().setText("退出登录");
		mBottombar.setWeightSum(1);

		tvName = (TextView) findViewById(R.id.tvName);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvId = (TextView) findViewById(R.id.tvId);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvBirthday = (TextView) findViewById(R.id.tvBirthday);
		ivPersonalPhotom = (ImageView) findViewById(R.id.ivPersonalPhotom);
		ivPersonalPhotof = (ImageView) findViewById(R.id.ivPersonalPhotof);

		/* 用户切换 */

		lvPatients = (ListView) findViewById(R.id.lvPeopleSelect);
		// Every later refresh clears and refills listPatient in place and then calls
		// notifyDataSetChanged, so the field is never reassigned after it is handed to the
		// adapter.
		adapter = new PatientAdapter(listPatient);
		lvPatients.setAdapter(adapter);
		// initPatientInfo must run before initPatientList, because the network fallback in
		// getPatinetListByPhone reads the phone number from patient.
		initPatientInfo();
		initPatientList();
	}

	/** 初始化个人信息 */
	private void initPatientInfo() {
		patient = UserSession.getPatient();
		if (CommonUtils.hasValue(patient)) {
			tvName.setText(patient.getBRXM());
			tvAddress.setText(patient.getLXDZ());
			tvId.setText(patient.getBRBH());
			tvPhone.setText(patient.getLXDH());
			tvBirthday.setText(patient.getCSRQ());
			
			// A BRXB of "1" shows ivPersonalPhotom. Any other value, such as "2" or "", shows
			// ivPersonalPhotof.
			String sex = patient.getBRXB().equalsIgnoreCase("1") ? "男" : "女";
			if (sex.equals("女")) {
				ivPersonalPhotom.setVisibility(View.GONE);
				ivPersonalPhotof.setVisibility(View.VISIBLE);
			} else {
				ivPersonalPhotom.setVisibility(View.VISIBLE);
				ivPersonalPhotof.setVisibility(View.GONE);
			}
		} else {
			CommonUtils.showToast("获取用户信息失败！", false);
		}
	}

	/** 填充用户名单 */
	private void initPatientList() {
		// The login result kept in AppConfig wins; the JSON saved under "Patient_list" is used
		// next, and a request by phone is sent only when both are absent. A cached string that
		// does not parse, or that holds no list, leaves listPatient unchanged and sends no
		// request.
		Patient patientList = AppConfig.getLoginResult();
		if (!CommonUtils.hasValue(patientList)) {
			String playerList = CommonUtils.getSharedString("Patient_list");
			if (CommonUtils.isEmpty(playerList)) {
				getPatinetListByPhone();
			} else {
				Patient result = ResponseParser.parsePatient(playerList);
				if (result != null) {
					List<Patient> list = result.getResultList();
					if (list != null) {
						listPatient.clear();
						listPatient.addAll(list);
						adapter.notifyDataSetChanged();
					}
				}
			}
		} else {
			List<Patient> list = patientList.getResultList();
			if (list != null) {
				listPatient.clear();
				listPatient.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}

	}

	/** 获取用户名单 */
	private void getPatinetListByPhone() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getPatinetListByPhoneFinished",
				NetRequestCodes.i_getPatientListByPhone);
		// Precondition: patient must be non-null, which holds only when initPatientInfo found a
		// session patient.
		msg.setStringData1(patient.getLXDH());
		msg.setStringData2("APP_KEY_PLACEHOLDER");
		sendToBackgroud(msg);
	}

	/**
	 * Handles the reply to the request above, which names this method. The list is read from
	 * AppConfig.getLoginResult() rather than from msg. A result whose state is false returns
	 * silently, while a missing or empty list shows a login-failed toast.
	 */
	public void getPatinetListByPhoneFinished(ThreadMessage msg) {
		hideProgressDialog();
		List<Patient> list = null;
		if (CommonUtils.hasValue(AppConfig.getLoginResult())) {
			list = AppConfig.getLoginResult().getResultList();
			if (!AppConfig.getLoginResult().getState()) {
				hideProgressDialog();
				return;
			}
		}
		if (list == null || list.size() == 0) {
			hideProgressDialog();
			CommonUtils.showToast("登陆失败,请重试！", false);
		} else {
			listPatient.clear();
			listPatient.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initEvents() {
		mBottombar.getBtnOne().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(LX_PersonalCenterActivity.this)
				// 设置对话框标题
						.setTitle("提示").setIcon(R.drawable.ic_launcher)
						.setMessage("您确定要退出吗？")
						// 确定按钮的响应事件
						.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								AppConfig.logout(); // 注销登录
								finish();
							}
						}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) {
								// 关闭dialog
								dialog.cancel();
							}
						}).show();
			}
		});

		lvPatients.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the patient with the current BRBH does nothing. Any other choice is
				// stored both in UserSession and as Gson JSON under "Patient", and then the header
				// and the list are redrawn.
				if (listPatient.get(position).getBRBH()
						.equals(patient.getBRBH()) == false) {
					patient = listPatient.get(position);
					UserSession.setPatient(patient);
					CommonUtils.putSharedString("Patient", new com.google.gson.Gson().toJson(patient));
					
					initPatientInfo();
					adapter.notifyDataSetChanged();
					
					isSwitch = true;
					CommonUtils.showToast("账户切换成功！", false);
				}
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// After any switch, each stop sends the ymid update for whichever patient is current at
		// that moment; isSwitch is not cleared here.
		if (isSwitch) {
			setYMID();
		}
	}

	/** 设置YMID */
	private void setYMID() {
		String ymid = CommonUtils.getSharedString(AppConfig.YMID_KEY);
		// Nothing is sent without a stored ymid. The message names no handler method, so no
		// callback runs for its reply.
		if (!CommonUtils.isEmpty(ymid)) {
			ThreadMessage msg = ThreadMessage.createThreadMessage("",
					NetRequestCodes.i_setYMID);
			msg.setStringData1(patient.getBRBH()); // 病人编号
			msg.setStringData2(ymid);
			msg.setStringData3(patient.getLXDH()); // 联系电话

			sendToBackgroud(msg);
		}
	}

}
