/*
 * Shows one special examination order in two panes, a result form and an item list, plus a button
 * that opens a report image. initViews reads the extras, then sends two background requests. The
 * detail request's handler fills the form from the CheckDetail result and appends the item list.
 * The image URL request's handler stores the URL as the image button's tag. The two pane buttons
 * toggle which pane is visible and swap their highlight colors. Tapping the image button opens the
 * stored URL through a view intent, or shows a toast when no URL has been stored.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lenovo.masses.data.ReportStore;
import com.lenovo.masses.data.PlanStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.CheckDetail;
import com.lenovo.masses.domain.TejianImgUrl;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.CheckDetailAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 特检单详情
 * 
 */
public class LX_MyRecordsCheckDetailActivity extends BaseActivity {
	/**
	 * Intent extra keys. CHECK_ID keys the detail request, and JCH and JCLX key the image request.
	 * CHECK_NAME and CHECK_STATUS are only displayed as passed.
	 */
	public static final String CHECK_ID = "checkId", JCLX = "jclx", JCH = "jch",  CHECK_NAME = "checkName", CHECK_STATUS = "checkStatus";
	private Button btncheckResult, btncheckDetail, btnReportImg;
	private ListView lvCheckDetail;
	private LinearLayout listTitleLayout;
	private ScrollView svCheckResult;
	private CheckDetailAdapter adapter;
	private List<CheckDetail.CheckItem> listCheckDetail = new ArrayList<CheckDetail.CheckItem>();
	/**
	 * Whole reply taken from PlanStore. result holds only its result part, which is what fuzhi
	 * reads.
	 */
	private CheckDetail checkDetail = null;
	private CheckDetail result = null;
	private TextView tvApplyId, tvName, tvStatus, tvPatientName,
			tvGender, tvAge, tvOutpatientNo, tvPhone, tvAddress, tvCheckAim,
			tvClinicalDiagnosis, tvDiseaseHistory, tvExamination, tvAssayCheck,
			tvDeliverDoctor, tvDatetime;
	/**
	 * Captured from the intent in initViews. fuzhi shows checkId, checkName and checkStatus
	 * exactly as the caller passed them.
	 */
	private String checkId, checkName , checkStatus, jclx;

	/**
	 * 初始化
	 */
	@Override
	protected void initViews() {
		setContentView(R.layout.my_records_check_detail_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitleText("特检单详细");
		mBottombar.setVisibility(View.GONE);
		checkId = getIntent().getStringExtra(CHECK_ID);
		jclx = getIntent().getStringExtra(JCLX);
		checkName = getIntent().getStringExtra(CHECK_NAME);
		checkStatus = getIntent().getStringExtra(CHECK_STATUS);
		btncheckResult = (Button) findViewById(R.id.checkResultBtn);
		btncheckDetail = (Button) findViewById(R.id.checkDetailBtn);
		svCheckResult = (ScrollView) findViewById(R.id.svcheckResult);
		lvCheckDetail = (ListView) findViewById(R.id.checkDetailList);
		listTitleLayout = (LinearLayout) findViewById(R.id.listTitle);
		tvApplyId = (TextView) findViewById(R.id.applyId);
		tvName = (TextView) findViewById(R.id.name);
		tvStatus = (TextView) findViewById(R.id.status);
		tvPatientName = (TextView) findViewById(R.id.patientName);
		tvGender = (TextView) findViewById(R.id.gender);
		tvAge = (TextView) findViewById(R.id.age);
		tvOutpatientNo = (TextView) findViewById(R.id.outpatientNo);
		tvPhone = (TextView) findViewById(R.id.phone);
		tvAddress = (TextView) findViewById(R.id.address);
		tvCheckAim = (TextView) findViewById(R.id.checkAim);
		tvClinicalDiagnosis = (TextView) findViewById(R.id.clinicalDiagnosis);
		tvDiseaseHistory = (TextView) findViewById(R.id.diseaseHistory);
		tvExamination = (TextView) findViewById(R.id.examination);
		tvAssayCheck = (TextView) findViewById(R.id.assayCheck);
		tvDeliverDoctor = (TextView) findViewById(R.id.deliverDoctor);
		tvDatetime = (TextView) findViewById(R.id.datetime);
		btnReportImg = (Button) findViewById(R.id.btnReportImg);
		// init needs lvCheckDetail found above, since it binds the adapter and then starts the
		// detail request. The image request is sent right after, from the JCH and JCLX extras.
		init();
		getTejianImgURL();
	}

	private void init() {
		adapter = new CheckDetailAdapter(listCheckDetail);
		lvCheckDetail.setAdapter(adapter);
		getMyRecordsCheckDetail();
	}

	@Override
	protected void initEvents() {
		btncheckResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Result pane: the scroll view is shown, the list header is hidden and this button
				// takes the pressed color. The animations get 0 for the pane coming in and 1 for
				// the pane going out.
				svCheckResult.setVisibility(View.VISIBLE);
				listTitleLayout.setVisibility(View.GONE);
				btncheckResult.setBackgroundColor(CommonUtils
						.getColor(R.color.btn_colors_press));
				btncheckDetail.setBackgroundColor(CommonUtils
						.getColor(R.color.btn_colors_normal));
				CommonUtils.startSwitchAnimation(svCheckResult, 0);
				CommonUtils.startSwitchAnimation(listTitleLayout, 1);
			}
		});
		btncheckDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Mirror of the result button. The list header comes back, the scroll view hides
				// and the pressed color moves to this button.
				svCheckResult.setVisibility(View.GONE);
				listTitleLayout.setVisibility(View.VISIBLE);
				btncheckDetail.setBackgroundColor(CommonUtils
						.getColor(R.color.btn_colors_press));
				btncheckResult.setBackgroundColor(CommonUtils
						.getColor(R.color.btn_colors_normal));
				CommonUtils.startSwitchBackAnimation(listTitleLayout, 0);
				CommonUtils.startSwitchBackAnimation(svCheckResult, 1);
			}
		});
		btnReportImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is set only by getTejianImgURLFinished on a successful reply. An unset
				// tag means no usable URL has arrived.
				if(CommonUtils.isNotNull(btnReportImg.getTag())){
					Intent intent = new Intent();
					// This string is the standard view action, so the system chooses an app to
					// open the URL.
					intent.setAction("android.intent.action.VIEW");    
					Uri content_url = Uri.parse(btnReportImg.getTag().toString());   
					intent.setData(content_url);  
					startActivity(intent);
				} else {
					CommonUtils.showToast("暂无图像信息！", false);
				}
			}
		});
	}
	/**
	 * 获取特检单详情
	 */
	private void getMyRecordsCheckDetail() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getMyRecordsCheckDetailFinished",
				NetRequestCodes.i_getMyRecordsCheckDetail);
		msg.setStringData1(checkId);
		sendToBackgroud(msg);
	}

	public void getMyRecordsCheckDetailFinished(final ThreadMessage msg) {
		hideProgressDialog();
		checkDetail = PlanStore.getCheckDetail();
		// A null reply only shows the toast. Otherwise the result form and the item list are each
		// applied only when present, so either can appear without the other.
		if (!CommonUtils.isNotNull(checkDetail)) {
			CommonUtils.showToast("未找到相关特检医嘱记录！", false);
		} else {
			if(CommonUtils.isNotNull(checkDetail.getResult())){
				result = checkDetail.getResult();
				fuzhi();
			}
			if(CommonUtils.isNotNull(checkDetail.getXmList())){
				listCheckDetail.addAll(checkDetail.getXmList());
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void fuzhi() {
		tvApplyId.setText(checkId);
		tvName.setText(checkName);
		tvStatus.setText(checkStatus);
		tvPatientName.setText(result.getXM());
		// XB equal to "1", ignoring case, shows 男. Any other value shows 女.
		tvGender.setText(result.getXB().equalsIgnoreCase("1") ? "男" : "女");
		tvAge.setText(result.getCSRQ());
		tvOutpatientNo.setText(result.getZYH());
		tvPhone.setText(result.getLXDH());
		tvAddress.setText(result.getLXDZ());
		// JCMD codes 0001 to 0006, compared ignoring case, map to fixed labels. Any other value,
		// for example "0007", is shown as received.
		String checkAim = result.getJCMD();
		if (checkAim.equalsIgnoreCase("0001")) {
			tvCheckAim.setText("辅助检查");
		} else if (checkAim.equalsIgnoreCase("0002")) {
			tvCheckAim.setText("手术前");
		} else if (checkAim.equalsIgnoreCase("0003")) {
			tvCheckAim.setText("手术后");
		} else if (checkAim.equalsIgnoreCase("0004")) {
			tvCheckAim.setText("除外肿瘤");
		} else if (checkAim.equalsIgnoreCase("0005")) {
			tvCheckAim.setText("门诊复诊前");
		} else if (checkAim.equalsIgnoreCase("0006")) {
			tvCheckAim.setText("复查后出院");
		} else {
			tvCheckAim.setText(result.getJCMD());
		}
		tvClinicalDiagnosis.setText(result.getLCZD());
		tvDiseaseHistory.setText(result.getBS());
		tvExamination.setText(result.getTJ());
		tvAssayCheck.setText(result.getHYTJ());
		tvDeliverDoctor.setText(result.getYZYSXM());
		tvDatetime.setText(result.getYZSJ());
	}
	
	/**
	 * 获取特检图像URL
	 */
	private void getTejianImgURL() {
		// No progress dialog is opened for this request. Its first string is the JCH extra and its
		// second is the JCLX extra.
		ThreadMessage msg = ThreadMessage.createThreadMessage("getTejianImgURLFinished", NetRequestCodes.i_getTejianImgURL);
		msg.setStringData1(getIntent().getStringExtra(JCH));
		msg.setStringData2(getIntent().getStringExtra(JCLX));
		sendToBackgroud(msg);
	}
	
	public void getTejianImgURLFinished(final ThreadMessage msg){
		hideProgressDialog();
		TejianImgUrl imgUrl = ReportStore.getTejianImgUrl();
		// Three checks must all pass: a reply exists, getHasError equals "0" ignoring case, and a
		// data part exists. Otherwise the tag stays unset and the image button shows its toast.
		if(CommonUtils.isNotNull(imgUrl) && imgUrl.getHasError().equalsIgnoreCase("0") && CommonUtils.isNotNull(imgUrl.getData())){
			btnReportImg.setTag(imgUrl.getData().getURL());
		}
	}
}
