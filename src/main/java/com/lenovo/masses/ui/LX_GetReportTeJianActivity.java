/*
 * Shows one non-lab (TeJian) report. initViews reads reportId and reportType from the intent and
 * sends two background requests one after the other. The detail result fills the text fields, and
 * the image result stores a URL in the button's tag. Tapping the button opens that URL with a VIEW
 * intent, or shows a toast when no URL has been stored.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.masses.data.ReportStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.TejianDetail;
import com.lenovo.masses.domain.TejianImgUrl;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

public class LX_GetReportTeJianActivity extends BaseActivity {

	private TextView tvPatientInfo,tvReportName,tvReportResult,
					 tvDiagnosisResult,tvReportDoctor,tvReportTime;
	private Button btnReportImg;
	/**
	 * These keys must match the ones LX_GetReportMianActivity puts in the bundle it passes to
	 * startCOActivity.
	 */
	public static final String REPORT_ID = "reportId";
	public static final String REPORT_NAME = "reportName";
	public static final String REPORT_Type = "reportType";
	
	@Override
	protected void initViews() {
		setContentView(R.layout.getreport_tejian_detail_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitle(getIntent().getStringExtra(
				REPORT_NAME));
		
		tvPatientInfo = (TextView) findViewById(R.id.tvPatientInfo);
		tvReportName = (TextView) findViewById(R.id.tvReportName);
		tvReportResult = (TextView) findViewById(R.id.tvReportResult);
		tvDiagnosisResult = (TextView) findViewById(R.id.tvDiagnosisResult);
		tvReportDoctor = (TextView) findViewById(R.id.tvReportDoctor);
		tvReportTime = (TextView) findViewById(R.id.tvReportTime);
		btnReportImg = (Button) findViewById(R.id.btnReportImg);
		
		// Both requests go out back to back. The progress dialog is shown only in getTejianDetail,
		// but each finish method hides it, so whichever result arrives first closes it.
		getTejianDetail();
		getTejianImgURL();
	}


	@Override
	protected void initEvents() {
		// 查看图像
		btnReportImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is set only by getTejianImgURLFinished on success, so a tap before that
				// result, or after a failed one, shows the toast.
				if(CommonUtils.isNotNull(btnReportImg.getTag())){
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri uri = Uri.parse(btnReportImg.getTag().toString());
					intent.setData(uri);
					startActivity(intent);
				}else{
					CommonUtils.showToast("暂无图像信息！", false);
				}
			}
		});
	}

	/**
	 * 调用接口获取数据
	 */
	private void getTejianDetail() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getTejianDetailFinished", NetRequestCodes.i_getTejianDetail);
		
		msg.setStringData1(getIntent().getStringExtra(
				REPORT_ID));
		msg.setStringData2(getIntent().getStringExtra(
				REPORT_Type));
		
		sendToBackgroud(msg);
	}
	
	public void getTejianDetailFinished(ThreadMessage msg) {
		hideProgressDialog();

		TejianDetail tejianDetail = ReportStore.getTejianDetail();
		if (CommonUtils.isNotNull(tejianDetail)) {
			// A getHasError value of "0" marks success; any other value shows the error message
			// from the response.
			if (tejianDetail.getHasError().equalsIgnoreCase("0")) {
				if(CommonUtils.isNotNull(tejianDetail.getData())){
					String strBirthday = tejianDetail.getData().getCSRQ();
					// The third field shows the age that CommonUtils.getAge computes from the CSRQ
					// value, not the CSRQ value itself.
					strBirthday = "" + CommonUtils.getAge(strBirthday);
					//基本信息
					tvPatientInfo.setText(tejianDetail.getData().getBRXM() + "   " + tejianDetail.getData().getBRXB() + "   " + strBirthday);
					tvReportName.setText(tejianDetail.getData().getJCBW());
					tvReportResult.setText(tejianDetail.getData().getJGSJ());
					tvDiagnosisResult.setText(tejianDetail.getData().getJGZD());
					tvReportDoctor.setText(tejianDetail.getData().getBGRY());
					tvReportTime.setText(tejianDetail.getData().getBGSJ());
					
				}else{
					CommonUtils.showToast("获取报告单数据失败！", false);
				}
			} else {
				CommonUtils.showToast(tejianDetail.getErrorMessage(), false);
			}
		} else {
			CommonUtils.showToast("获取报告单数据失败！", false);
		}
	}
	
	/**
	 * 调用接口获取数据
	 */
	private void getTejianImgURL() {
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getTejianImgURLFinished", NetRequestCodes.i_getTejianImgURL);
		msg.setStringData1(getIntent().getStringExtra(
				REPORT_ID));
		msg.setStringData2(getIntent().getStringExtra(
				REPORT_Type));
		sendToBackgroud(msg);
	}
	
	public void getTejianImgURLFinished(ThreadMessage msg) {
		hideProgressDialog();

		TejianImgUrl tejianImgUrl = ReportStore.getTejianImgUrl();
		if (CommonUtils.isNotNull(tejianImgUrl)) {
			// Any error flag or missing data leaves the tag unset and shows no message here, so
			// the only feedback is the toast on tap.
			if (tejianImgUrl.getHasError().equalsIgnoreCase("0")) {
				if(CommonUtils.isNotNull(tejianImgUrl.getData())){
					btnReportImg.setTag(tejianImgUrl.getData().getURL());
				}
			}
		}
	}

}
