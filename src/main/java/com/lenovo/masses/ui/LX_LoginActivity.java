/*
 * Handles patient login either by card number plus phone number or by phone number plus SMS code,
 * then opens the page chosen by the LOGIN_TYPE extra. Each button handler checks its fields and
 * sends a ThreadMessage with a request code through sendToBackgroud. A public ...Finished method
 * then reads the outcome from AppConfig or UserSession. A successful login stores the patient in
 * UserSession and as Gson JSON under the "Patient" preference, calls setYMID, then gotoActivity,
 * which finishes this screen. When a phone login matches several patients, a list is shown
 * instead, and tapping a row completes the same steps.
 */
package com.lenovo.masses.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.data.ConsumptionCache;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.Patient;
import com.lenovo.masses.domain.ResultData;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.PatientAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.ServerUrls;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户登录：卡号+手机号登录，或手机号+验证码登录
 */

public class LX_LoginActivity extends BaseActivity {

	private EditText etKaNumber;
	private EditText etPhoneNumber;
	private EditText etPhoneNumber2;
	private EditText etYanZhengNumber;
	private Button btnLoginByKa;
	private Button btnLoginByPhone;
	private Button btnYanZheng;
	private ListView lvPatients;
	private LinearLayout llPeopleSelect;
	private PatientAdapter adapter;
	/**
	 * Countdown that drives the code button; replaced on each new code request, and left null when
	 * a saved countdown end has already passed.
	 */
	private CodeCountDownTimer time;

	// 直接预约 登录 预约
	private Button btnDirectYuYue, btnLoginYuYue;
	/**
	 * Panels switched by the two tab buttons; each tab handler shows one panel and hides the
	 * other.
	 */
	private LinearLayout linDirect, linlogin;
	public static final String LOGIN_TYPE = "LOGIN_TYPE";
	/** 登录成功后跳转的页面类型 */
	private int type = 0;

	/**
	 * Backing list for adapter; filled only when a phone login returns more than one patient, and
	 * read by PatientItemClickListener by row position.
	 */
	private List<Patient> listPatient = new ArrayList<Patient>();

	@Override
	protected void initViews() {
		setContentView(R.layout.lh_login_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitleText("用户登录");
		type = getIntent().getIntExtra(LOGIN_TYPE, 0);
		btnDirectYuYue = (Button) findViewById(R.id.direct_type_btn);
		btnLoginYuYue = (Button) findViewById(R.id.login_type_btn);
		linDirect = (LinearLayout) findViewById(R.id.direct_lin);
		linlogin = (LinearLayout) findViewById(R.id.login_lin);
		etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
		etYanZhengNumber = (EditText) findViewById(R.id.etYanZhengNumber);
		btnYanZheng = (Button) findViewById(R.id.btnYanZheng);
		btnLoginByPhone = (Button) findViewById(R.id.btnLoginByPhone);

		lvPatients = (ListView) findViewById(R.id.lvPeopleSelect);
		llPeopleSelect = (LinearLayout) findViewById(R.id.llPeopleSelect);
		llPeopleSelect.setVisibility(View.GONE);

		etKaNumber = (EditText) findViewById(R.id.etKaNumber);
		etPhoneNumber2 = (EditText) findViewById(R.id.etPhoneNumber2);
		btnLoginByKa = (Button) findViewById(R.id.btnLoginByKa);

		adapter = new PatientAdapter(listPatient);
		lvPatients.setAdapter(adapter);

		// In debug mode, fixed sample values fill the card and phone fields; otherwise the saved
		// UserName and UserPass preferences are restored when not empty.
		if (CommonUtils.isDebugMode()) {
			etKaNumber.setText("00010000000001");
			etPhoneNumber2.setText("13800000000");
		} else {
			String userName = CommonUtils.getPreference("UserName");
			if (!CommonUtils.isEmpty(userName))
				etKaNumber.setText(userName);
			String userPass = CommonUtils.getPreference("UserPass");
			if (!CommonUtils.isEmpty(userPass))
				etPhoneNumber2.setText(userPass);
			// A server URL containing this marker overrides the restored values with the same
			// sample values.
			if (ServerUrls.getServerUrl().indexOf("Testhttpswebapi") > -1) {
				etKaNumber.setText("00010000000001");
				etPhoneNumber2.setText("13800000000");
			}
		}

		// 验证码倒计时尚未结束时继续倒计时
		if (CommonUtils.isNotNull(AppConfig.getCodeCountdownEnd())) {
			// Remaining time is the saved end minus now; for example, an end 40000 ms ahead
			// restarts a 40 s countdown, while an end already past leaves the timer null and the
			// button as laid out.
			long time = AppConfig.getCodeCountdownEnd().getTime();
			long now = new Date().getTime();

			if (time > now) {
				this.time = new CodeCountDownTimer(time - now, 1000);
				this.time.start();
			}
		} else {
			// Created but not started, so the button keeps its normal state until a code is
			// requested.
			time = new CodeCountDownTimer(99000, 1000);
		}
	}

	@Override
	protected void initEvents() {
		btnYanZheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a non-blank phone number sends a code; the button is greyed and made
				// unclickable before the request, so taps are ignored while the countdown runs.
				if (null != etPhoneNumber.getText().toString().trim()
						&& !"".equalsIgnoreCase(etPhoneNumber.getText()
								.toString().trim())) {// 预约号

					btnYanZheng.setBackgroundResource(R.drawable.s_gray_button);
					btnYanZheng.setClickable(false);

					// The end time is saved before the 99 s timer starts, so a recreated screen
					// can resume the countdown from it in initViews.
					AppConfig.setCodeCountdownEnd(CommonUtils
							.getCountdownEndDate());
					time = new CodeCountDownTimer(99000, 1000);
					time.start();
					getYZM();
				} else {
					CommonUtils.showToast("手机号码不能为空！", false);
				}
			}
		});
		
		btnDirectYuYue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acts only when the direct panel is hidden, so tapping the tab that is already
				// active does nothing.
				if (linDirect.getVisibility() == View.GONE) {
					linDirect.setVisibility(View.VISIBLE);
					linlogin.setVisibility(View.GONE);
					btnDirectYuYue.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));
					btnLoginYuYue.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
					CommonUtils.slideViewLeft(linDirect, 0);
					CommonUtils.slideViewLeft(linlogin, 1);
				}
			}
		});
		
		btnLoginYuYue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (linlogin.getVisibility() == View.GONE) {
					linDirect.setVisibility(View.GONE);
					linlogin.setVisibility(View.VISIBLE);
					btnLoginYuYue.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));
					btnDirectYuYue.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
					CommonUtils.slideViewRight(linlogin, 0);
					CommonUtils.slideViewRight(linDirect, 1);
				}
			}
		});

		btnLoginByPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Phone login needs both a non-blank phone number and a code; the phone is checked
				// first, so a missing number is reported before a missing code.
				if (null != etPhoneNumber.getText().toString().trim()
						&& !"".equalsIgnoreCase(etPhoneNumber.getText()
								.toString().trim())) {// 预约号

					if (null == etYanZhengNumber.getText().toString().trim()
							|| "".equalsIgnoreCase(etYanZhengNumber.getText()
									.toString().trim())) {
						CommonUtils.showToast("验证码不能为空！", false);
					} else {
						getPatinetListByPhone();
					}

				} else {
					CommonUtils.showToast("手机号码不能为空！", false);
				}
			}
		});

		btnLoginByKa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Card login checks the card number first, then the phone number; the values are
				// trimmed only when they are sent.
				if (CommonUtils.isEmpty(etKaNumber.getText().toString())) {
					CommonUtils.showToast("卡号不能为空！", false);
				} else {
					if (CommonUtils.isEmpty(etPhoneNumber2.getText().toString())) {
						CommonUtils.showToast("手机号码不能为空！", false);
					} else {
						getPatinetDate();
					}
				}
			}
		});

		lvPatients.setOnItemClickListener(new PatientItemClickListener());

	}

	private void getYZM() {
		// The string matches the name of the public callback below that handles the reply, so
		// rename the two together.
		ThreadMessage tm = ThreadMessage.createThreadMessage(
				"getYZMFinished",
				NetRequestCodes.i_getYanZhengMaResult);
		tm.setStringData1(etPhoneNumber.getText().toString().trim());
		sendToBackgroud(tm);
	}

	public void getYZMFinished(ThreadMessage msg) {
		// When AppConfig reports that no code was sent, the countdown is cancelled, the saved end
		// is cleared, the button is re-enabled, and the toast says the phone is not bound to a
		// card.
		if (!AppConfig.isYanZhengMaSent()) {
			time.cancel();
			AppConfig.setCodeCountdownEnd(null);
			btnYanZheng.setText("重新获取验证码");
			btnYanZheng.setClickable(true);
			btnYanZheng.setBackgroundResource(R.drawable.button_select);
			CommonUtils.showToast("该电话未绑定就诊卡，请去服务台开通", false);

			btnYanZheng.setClickable(true);
			btnYanZheng.setBackgroundResource(R.drawable.button_select);
		}
	}

	private void getPatinetListByPhone() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage tm = ThreadMessage.createThreadMessage(
				"getPatinetListByPhoneFinished",
				NetRequestCodes.i_getPatientListByPhone);
		tm.setStringData1(etPhoneNumber.getText().toString().trim());
		tm.setStringData2(etYanZhengNumber.getText().toString().trim());
		sendToBackgroud(tm);
	}

	public void getPatinetListByPhoneFinished(ThreadMessage msg) {
		hideProgressDialog();
		List<Patient> ps = null;
		// A result with a false state means a wrong code and stops here; a missing result falls
		// through to the empty-list failure.
		if (CommonUtils.isNotNull(AppConfig.getPhoneLoginResult())) {
			ps = AppConfig.getPhoneLoginResult().getResultList();
			if (!AppConfig.getPhoneLoginResult().getState()) {
				CommonUtils.showToast("验证码输入错误", false);
				hideProgressDialog();
				return;
			}
		}
		if (ps == null || ps.size() == 0) {
			hideProgressDialog();
			CommonUtils.showToast("登陆失败,请重试！", false);
			llPeopleSelect.setVisibility(View.GONE);
		} else {
			// Any match clears the saved countdown end; one patient logs in at once, while several
			// fill the selection list and wait for a row tap.
			AppConfig.setCodeCountdownEnd(null);
			if (ps.size() == 1) {
				UserSession.setPatient(ps.get(0));
				CommonUtils.savePreference("Patient",
						new com.google.gson.Gson().toJson(ps.get(0)));
				// setYMID runs before gotoActivity because it reads the session patient, which
				// gotoActivity clears when the login fails.
				setYMID();
				gotoActivity();
			} else {
				llPeopleSelect.setVisibility(View.VISIBLE);
				listPatient.clear();
				listPatient.addAll(ps);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void getPatinetDate() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage tm = ThreadMessage.createThreadMessage(
				"getPatinetDateFinished",
				NetRequestCodes.i_getPatient);
		tm.setStringData1(etKaNumber.getText().toString().trim());
		tm.setStringData2(etPhoneNumber2.getText().toString().trim());
		sendToBackgroud(tm);
	}

	public void getPatinetDateFinished(ThreadMessage msg) {
		hideProgressDialog();
		// The card login reply is read from UserSession; null is reported as a wrong card or phone
		// number.
		Patient p = UserSession.getPatient();
		if (p == null) {
			CommonUtils.showToast("登录失败,卡号或手机号错误！", false);
		} else {
			CommonUtils.savePreference("Patient",
					new com.google.gson.Gson().toJson(p));
			setYMID();
			gotoActivity();
		}

	}

	// 设置益盟id
	private void setYMID() {
		// A request is sent only when a stored id exists, carrying the patient's BRBH, the id and
		// LXDH; with no id, setYMIDFinished is never called.
		String YMID = CommonUtils.getPreference(AppConfig.YMID_KEY);

		if (!CommonUtils.isEmpty(YMID)) {
			ThreadMessage tm = ThreadMessage.createThreadMessage(
					"setYMIDFinished",
					NetRequestCodes.i_setYMID);
			tm.setStringData1(UserSession.getPatient().getBRBH());
			tm.setStringData2(YMID);
			tm.setStringData3(UserSession.getPatient().getLXDH());
			sendToBackgroud(tm);
		}
	}

	public void setYMIDFinished(ThreadMessage msg) {
		hideProgressDialog();
		ResultData rd = AppConfig.getYMIDResult();
		// A HasError value of "0" is the only case treated as success. The login that sent the id
		// has already opened its page, unless its patient had no BRBH.
		if (rd != null && rd.getHasError().equals("0") && !isFinishing()) {
			gotoActivity();
		}
	}

	private void gotoActivity() {
		Patient p = UserSession.getPatient();
		// A patient with no BRBH counts as a failed login: the session patient, the AppConfig
		// patient and both saved patient preferences are cleared.
		if (CommonUtils.isNotNull(p) && !CommonUtils.isEmpty(p.getBRBH())) {
			// type comes from the LOGIN_TYPE extra; 0 or any value outside 1 to 11 opens no page,
			// but the screen still finishes.
			switch (type) {
			case 1:
				startCOActivity(LX_MyRecordsListActivity.class);// 我的检验检查记录
				break;
			case 2:
				// Cached consumption data is reset before the consumption list opens.
				ConsumptionCache.setData(null);
				startCOActivity(LX_ConsumptionActivity.class);// 消费清单
				break;
			case 3:
				startCOActivity(LX_ChatRecordActivity.class);// 咨询记录
				break;
			case 4:
				startCOActivity(LX_GetReportMianActivity.class);// 取报告记录
				break;
			case 5:
				startCOActivity(LX_FamilyHealthActivity.class);// 家庭健康档案
				break;
			case 6:
				startCOActivity(LX_ZYSurgeryMainActivity.class);
				break;
			case 7:
				startCOActivity(LX_MessCostActivity.class);
				break;
			case 8:// 住院登记
				startCOActivity(LX_InHospitalActivity.class);
				break;
			case 9:// 查看预存款
				startCOActivity(LX_ZYPrestoreActivity.class);
				break;
			case 10:// 查费用清单
				startCOActivity(LX_ZYListingActivity.class);
				break;
                case 11://住院日清单
					startCOActivity(LX_ZYDailyListingActivity.class);
					break;
			default:
				break;
			}
			finish();
		} else {
			UserSession.setPatient((Patient) null);
			AppConfig.setPatient((Patient)null);
			CommonUtils.savePreference("Patient", "");
			CommonUtils.savePreference("Patient_list", "");
			CommonUtils.showToast("登录失败,请重试!", false);
		}
	}

	// 定义内部类 倒计时
	class CodeCountDownTimer extends CountDownTimer {
		/**
		 * 
		 * @param millisInFuture
		 *            表示以毫秒为单位 倒计时的总数
		 * 
		 *            例如 millisInFuture=1000 表示1秒
		 * 
		 * @param countDownInterval
		 *            表示 间隔 多少毫秒 调用一次 onTick 方法
		 * 
		 *            例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
		 * 
		 */
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		// 计时过程显示
		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick shows the whole seconds left, for example 98500 ms gives 98, and keeps the
			// button grey and unclickable.
			btnYanZheng.setClickable(false);
			btnYanZheng.setText(millisUntilFinished / 1000 + "秒后重新获取");
			btnYanZheng.setBackgroundResource(R.drawable.s_gray_button);
		}

		// 计时完毕时触发
		@Override
		public void onFinish() {
			// Clearing the saved end means a reopened screen does not resume a finished countdown.
			AppConfig.setCodeCountdownEnd(null);
			btnYanZheng.setText("重新获取验证码");
			btnYanZheng.setClickable(true);
			btnYanZheng.setBackgroundResource(R.drawable.button_select);
		}
	}

	class PatientItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes listPatient, the same list the adapter shows, so the tapped row is
			// the patient that logs in.
			UserSession.setPatient(listPatient.get(position));
			CommonUtils.savePreference("Patient",
					new com.google.gson.Gson().toJson(listPatient.get(position)));
			setYMID();
			gotoActivity();
		}

	}
}
