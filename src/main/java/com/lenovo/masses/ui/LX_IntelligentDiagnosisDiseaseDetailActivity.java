/*
 * Shows one disease's details, fetched by the id passed in the intent, as collapsible text
 * sections. The department button resolves a department code and opens that department's schedule.
 * The one-key button fetches bookable slots for the department, picks one at random and opens a
 * booking screen that depends on login state. Each request is sent with sendToBackgroud and
 * answered by a public callback named in its ThreadMessage, which reads its result from
 * DiagnosisDataStore.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.data.BodyPartRepository;
import com.lenovo.masses.data.DiagnosisDataStore;
import com.lenovo.masses.data.PatientDataStore;
import com.lenovo.masses.domain.DiseaseDetail;
import com.lenovo.masses.domain.OnekeyYuYue;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LX_IntelligentDiagnosisDiseaseDetailActivity extends BaseActivity{
	/**
	 * Intent extra keys: the name becomes the top bar title and the id is sent in the detail
	 * request.
	 */
	public static final String DISEASE_NAME = "diseaseName";
	public static final String DISEASE_ID = "diseaseID";
	private Intent intent;
	private ScrollView svDisease;//整个内容
	private TextView tvOutline;//概述
	private Button BtnDepartment;//科室

	private TextView tvTitleReasonDescription;//病因描述(点击)
	private TextView tvReasonDescription;//病因描述(隐藏)

	private TextView tvTitleSymptomDescription;//症状描述(点击)
	private TextView tvSymptomDescription;//症状描述(隐藏)

	private TextView tvTitleChecking;//检查(点击)
	private TextView tvChecking;//检查(隐藏)
	
	private TextView tvTitleDiagnosis;//诊断依据(点击)
	private TextView tvDiagnosis;//诊断依据(隐藏)

	private TextView tvTitlePrevention;//预防(点击)
	private TextView tvPrevention;//预防(隐藏)
	
	private TextView tvTitleConcurrent;//并发症(点击)
	private TextView tvConcurrent;//并发症(隐藏)
	
	private TextView tvTitleTreatment;//治疗(点击)
	private TextView tvTreatment;//治疗(隐藏)
	
	private Button btnOnekeyYuYue;//一键预约
	
	/**
	 * Replaced from DiagnosisDataStore in getOnekeyYuYueData and again in its callback, so it
	 * always mirrors the store at the time of the last read.
	 */
	private List<OnekeyYuYue> listOnekeyYuYues = new ArrayList<OnekeyYuYue>();
	/**
	 * Set from the detail's SSKSID once the detail arrives. It stays null until then, and both the
	 * department lookup and the one-key request send it.
	 */
	private String departmentName;

	@Override
	protected void initViews() {
		setContentView(R.layout.intelligent_diagnosis_disease_detail_activity);	
		
		mTopBar.setVisibility(View.VISIBLE);
		intent = getIntent();
		mTopBar.setTitle(intent.getStringExtra(DISEASE_NAME));
	    mBottombar.setVisibility(View.GONE);
		
	    svDisease = (ScrollView) findViewById(R.id.svDisease);
		tvOutline = (TextView) findViewById(R.id.outline);//概述，不可点击，可能有的HTML的标签
		BtnDepartment = (Button) findViewById(R.id.department);//科室
		tvReasonDescription = (TextView) findViewById(R.id.reason_description);
		tvSymptomDescription = (TextView) findViewById(R.id.symptom_description);
		tvChecking = (TextView) findViewById(R.id.checking);
		tvDiagnosis = (TextView) findViewById(R.id.diagnosis);
		tvPrevention = (TextView) findViewById(R.id.prevention);
		tvConcurrent = (TextView) findViewById(R.id.concurrent);
		tvTreatment = (TextView) findViewById(R.id.treatment);
		
		tvTitleReasonDescription = (TextView) findViewById(R.id.title_reason_description);
		tvTitleSymptomDescription = (TextView) findViewById(R.id.title_symptom_description);
		tvTitleChecking = (TextView) findViewById(R.id.title_checking);
		tvTitleDiagnosis = (TextView) findViewById(R.id.title_diagnosis);
		tvTitlePrevention = (TextView) findViewById(R.id.title_prevention);
		tvTitleConcurrent = (TextView) findViewById(R.id.title_concurrent);
		tvTitleTreatment = (TextView) findViewById(R.id.title_treatment);
		btnOnekeyYuYue = (Button) findViewById(R.id.btnOnekeyYuYue);
		
		// The stored detail is cleared before the request, so the callback's null check reflects
		// this request and not data left by an earlier screen.
		DiagnosisDataStore.setDiseaseDetail(null);
		BodyPartRepository.setOnekeyYuYueList(null);
		getDiseaseDetailData();
	}
	
	@Override
	protected void initEvents() {
		// A new listener is made for each title. This works because onClick picks the section by
		// comparing the clicked view to the fields, not by per-instance state.
		tvTitleReasonDescription.setOnClickListener(new SectionToggleListener());
		tvTitleSymptomDescription.setOnClickListener(new SectionToggleListener());
		tvTitleChecking.setOnClickListener(new SectionToggleListener());
		tvTitleDiagnosis.setOnClickListener(new SectionToggleListener());
		tvTitlePrevention.setOnClickListener(new SectionToggleListener());
		tvTitleConcurrent.setOnClickListener(new SectionToggleListener());
		tvTitleTreatment.setOnClickListener(new SectionToggleListener());
		
		BtnDepartment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getKSIDByKSMC();
			}
		});
		
		btnOnekeyYuYue.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				getOnekeyYuYueData();
			}
		});
	}
	
	private void getDiseaseDetailData() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage tmsg = ThreadMessage.createThreadMessage("getDiseaseDataFinished", NetRequestCodes.i_getDiseaseDetail);
		tmsg.setStringData1(intent.getStringExtra(DISEASE_ID));
		sendToBackgroud(tmsg);
	}
	
	public void getDiseaseDataFinished(ThreadMessage threadMessage) {
		hideProgressDialog();
		
		DiseaseDetail detail = DiagnosisDataStore.getDiseaseDetail();
		if (detail == null) {
			CommonUtils.showToast("获取数据失败！", false);
			return;
		}
		// The overview may hold HTML tags, so it is trimmed and rendered with Html.fromHtml. An
		// empty or null overview shows "无".
		String gaishu = detail.getGS();
		if (!CommonUtils.isEmpty(gaishu)) {
			gaishu = gaishu.trim();
			tvOutline.setText(Html.fromHtml(gaishu));
		}else {
			tvOutline.setText("无");
		}
		departmentName = detail.getSSKSID();
		// The Java literal "\\r\\n" is the four visible characters backslash, r, backslash, n in
		// the text. Each such run becomes a real line break, so the text a\r\nb shows as a and b
		// on two lines.
		BtnDepartment.setText(detail.getSSKSID().replace("\\r\\n", "\n"));
		tvReasonDescription.setText(detail.getBYMS().replace("\\r\\n", "\n"));
		tvSymptomDescription.setText(detail.getZZMS().replace("\\r\\n", "\n"));
		tvChecking.setText(detail.getJC().replace("\\r\\n", "\n"));
		tvDiagnosis.setText(detail.getZDJB().replace("\\r\\n", "\n"));
		tvPrevention.setText(detail.getYF().replace("\\r\\n", "\n"));
		tvConcurrent.setText(detail.getBFZ().replace("\\r\\n", "\n"));
		// One leading double quote is stripped from the treatment text, so the text "Rest becomes
		// Rest. An empty string gives firstChar "", so substring is never reached.
		String temp = detail.getZL().replace("\\r\\n", "\n");
		String firstChar = temp.length() > 0 ? temp.substring(0,1) : "";
		if (firstChar.equals("\"")) {
			temp = temp.substring(1, temp.length());
		}
		tvTreatment.setText(temp);
	}
	
	private void getOnekeyYuYueData() {
		listOnekeyYuYues = DiagnosisDataStore.getOnekeyYuYueList();
		// Any non-null stored list, even an empty one, skips the network. The callback is then
		// called directly with null, which is harmless because it ignores its argument.
		if (listOnekeyYuYues != null) {
			// 已有缓存的号源，直接按缓存结果处理
			getOnekeyYuYueDataFinished(null);
			
		}else {
			showProgressDialog(R.string.OneKey_yuYue_string);
			ThreadMessage tmsg = ThreadMessage.createThreadMessage(
					"getOnekeyYuYueDataFinished",
					NetRequestCodes.i_getOnekeyYuYue);
			tmsg.setStringData1(departmentName);
			sendToBackgroud(tmsg);
		}
	}
	
	/**
	 * There are three outcomes: a null list shows a failure toast, an empty list shows a no-slots
	 * toast, and otherwise one slot is chosen at random.
	 */
	public void getOnekeyYuYueDataFinished(ThreadMessage threadMessage){
		hideProgressDialog();
		listOnekeyYuYues = DiagnosisDataStore.getOnekeyYuYueList();
		if (listOnekeyYuYues == null) {
			CommonUtils.showToast("获取数据失败！", false);
			
		}else if(listOnekeyYuYues.size() == 0){
			CommonUtils.showToast("已无适合你的号源！", false);
			return;
		}else {
			RandomGuaHao();
		}
	}
	
	private void getKSIDByKSMC() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage tmsg = ThreadMessage.createThreadMessage(
				"getKSIDByKSMCFinished",
				NetRequestCodes.i_getKSIDByKSMC);
		tmsg.setStringData1(departmentName);
		sendToBackgroud(tmsg);
	}
	
	public void getKSIDByKSMCFinished(ThreadMessage threadMessage) {
		hideProgressDialog();
		// A null or empty code stops here with a toast. Otherwise the code and the department name
		// go to the schedule screen under the keys DM and Name.
		String departmentDM = DiagnosisDataStore.getDepartmentCode();
		if (CommonUtils.isEmpty(departmentDM)) {
			CommonUtils.showToast("没有找到该科室！",false);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("DM", departmentDM);
		bundle.putString("Name", departmentName);
		startCOActivity(LX_YuYueDepartmentArrangeActivity.class, bundle);
	}

	/**
	 * Precondition: the list is non-empty, since nextInt(0) throws IllegalArgumentException; the
	 * callback checks this. With 3 doctors, nextInt(3) gives an index from 0 to 2. If that doctor
	 * has 4 slots, nextInt(4) then picks one of them. The empty-slot check applies only to the
	 * chosen doctor.
	 */
	private void RandomGuaHao(){
		Random random = new Random();
		Log.e("Radom", listOnekeyYuYues.size()+"one");
		int doctorNum = random.nextInt(listOnekeyYuYues.size());
		OnekeyYuYue mOnekeyYuYue = listOnekeyYuYues.get(doctorNum);
		Log.e("Radom", mOnekeyYuYue.getSJD().size()+"two");
		if (mOnekeyYuYue.getSJD().size() == 0) {
			CommonUtils.showToast("已无适合你的号源！", false);
			return;
		}
		int guahaoNum = random.nextInt(mOnekeyYuYue.getSJD().size());
		// This fetches the same doctor as mOnekeyYuYue again by index, then the chosen slot from
		// its SJD.
		OnekeyYuYue.YuYueHao mYuYueHaoguahao = listOnekeyYuYues.get(doctorNum).getSJD().get(guahaoNum);
		Bundle bundle = new Bundle();
		bundle.putString("ArrangeId", mOnekeyYuYue.getM_YSPB().getPBID());
		bundle.putString("YuYueDate", mYuYueHaoguahao.getYYSJ());
		bundle.putString("YuYueHao", mYuYueHaoguahao.getYYXH());
		bundle.putString("DoctorName", mOnekeyYuYue.getM_YSPB().getYSXM());
		bundle.putString("DepartmentName", departmentName);
		// Both branches set Flag to OneKey. A user who is not logged in goes to the booking-type
		// screen. A logged-in user goes straight to confirmation with the patient's details added.
		if (!CommonUtils.isNotNull(PatientDataStore.getCurrentPatient())){//未登录
			bundle.putString("Flag", "OneKey");
			startCOActivity(LX_YuYueTypeActivity.class, bundle);//跳转到预约方式界面
			
		}else {//已登录
			bundle.putString("Flag", "OneKey");
			bundle.putString("PatientNumber", PatientDataStore.getCurrentPatient().getBRBH());
			// The phone number is YDDH when it is non-empty, and otherwise LXDH.
			bundle.putString("PhoneNumber", CommonUtils.isEmpty(PatientDataStore.getCurrentPatient().getYDDH())?PatientDataStore.getCurrentPatient().getLXDH():PatientDataStore.getCurrentPatient().getYDDH());
			bundle.putString("PatientName", PatientDataStore.getCurrentPatient().getBRXM());
			bundle.putString("IDCard", PatientDataStore.getCurrentPatient().getSFZH());
			bundle.putString("CZZID", PatientDataStore.getCurrentPatient().getCZZID());
			startCOActivity(LX_YuYueConfirmByLoginActivity.class, bundle);
		}
		
	}
	
	/**
	 * 每个标题的点击事件
	 */
	class SectionToggleListener implements View.OnClickListener {
		
		public void onClick(View v) {
			if (v == tvTitleReasonDescription) {
				// Any state other than GONE, including INVISIBLE, becomes GONE, and GONE becomes
				// VISIBLE. The same rule holds for the next five sections.
				tvReasonDescription.setVisibility(tvReasonDescription.getVisibility() != View.GONE ?  View.GONE : View.VISIBLE);
			}else if(v == tvTitleSymptomDescription) {
				tvSymptomDescription.setVisibility(tvSymptomDescription.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
			}else if (v == tvTitleChecking) {
				tvChecking.setVisibility(tvChecking.getVisibility() != View.GONE ?  View.GONE : View.VISIBLE);
			}else if (v == tvTitleDiagnosis) {
				tvDiagnosis.setVisibility(tvDiagnosis.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
			}else if (v == tvTitlePrevention) {
				tvPrevention.setVisibility(tvPrevention.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
			}else if (v == tvTitleConcurrent) {
				tvConcurrent.setVisibility(tvConcurrent.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
			}else if (v == tvTitleTreatment) {
				// Treatment toggles only between GONE and VISIBLE; an INVISIBLE treatment section
				// is left unchanged.
				if(tvTreatment.getVisibility() == View.GONE) {
					tvTreatment.setVisibility(View.VISIBLE);
					// The scroll is posted so it runs after layout has measured the newly shown
					// text. Scrolling right away would use the old content height and stop short
					// of the bottom.
					svDisease.post(new Runnable() {
                        public void run() {
                        	svDisease.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
				}else if (tvTreatment.getVisibility() == View.VISIBLE) {
					tvTreatment.setVisibility(View.GONE);
				}
			}
		}
		
	}
}
