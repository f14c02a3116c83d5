/*
 * Looks up an in-hospital bill and shows its fields in seven labels. On start it queries with the
 * current patient's BRBH. The search button queries again with whatever the user typed. Each query
 * runs in the background through a ThreadMessage that names getZYDFinished as its callback. That
 * callback reads the result from PatientDataStore, not from the message, and fills the labels.
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.data.PatientDataStore;
import com.lenovo.masses.domain.InHospital;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

/** 
 * 住院确认单据
 */
public class LX_InHospitalActivity extends BaseActivity {
	private EditText edtSearch;//传入的健康卡号
	private Button btnSearch;//搜索按钮
	private TextView tvBRXM;//姓名
	private TextView tvBRXB;//性别
	private TextView tvBQMC;//病区名称
	private TextView tvRZZKMC;//专科名称
	private TextView tvCWH;//床位号
	private TextView tvSQYSYHXM;//申请医生姓名
	private TextView tvZT;//当前状态

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_in_hospital_activity);
		
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitle("住院单查询");
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		tvBRXM = (TextView) findViewById(R.id.tvBRXM);
		tvBRXB = (TextView) findViewById(R.id.tvBRXB);
		tvBQMC = (TextView) findViewById(R.id.tvBQMC);
		tvRZZKMC = (TextView) findViewById(R.id.tvRZZKMC);
		tvCWH = (TextView) findViewById(R.id.tvCWH);
		tvSQYSYHXM = (TextView) findViewById(R.id.tvSQYSYHXM);
		tvZT = (TextView) findViewById(R.id.tvZT);
		// Precondition: a current patient must exist, because getBRBH is called directly on what
		// getCurrentPatient returns.
		getZYD(PatientDataStore.getCurrentPatient().getBRBH());//默认查询当前病人
	}
	
	/**
	 * 获取当初的住院单
	 */
	private void getZYD(String cyjhkh){
		showProgressDialog(R.string.ProgressDialog_string);
		// The string is the name of the public callback method below, so the two must stay spelled
		// the same.
		ThreadMessage tmsg = ThreadMessage
				.createThreadMessage("getZYDFinished", NetRequestCodes.i_getzyd);
		tmsg.setStringData1(cyjhkh);
		sendToBackgroud(tmsg);
	}
	
	/**
	 * 获取住院单结束后的回调处理
	 */
	public void getZYDFinished(ThreadMessage threadMessage){
		hideProgressDialog();
		InHospital inhospital = PatientDataStore.getInHospitalBill();
		if (!CommonUtils.isNotNull(inhospital)) {
			CommonUtils.showToast("抱歉,暂时找不到该病人的住院单信息!", false);
			tvBRXM.setText("姓名：无");
			tvBRXB.setText("性别：无");
			tvBQMC.setText("病区名称：无");
			tvRZZKMC.setText("专科名称：无");
			tvCWH.setText("床位号：无");
			tvSQYSYHXM.setText("申请医生姓名：无");
			tvZT.setText("当前状态：无");
			return;
		}
		String brxm = inhospital.getBRXM();
		// Each field follows the same rule: a null or empty value shows the label prefix plus "无",
		// otherwise the prefix plus the value.
		if (CommonUtils.isEmpty(brxm)) {
			tvBRXM.setText("姓名：无");
		}else {
			tvBRXM.setText("姓名："+brxm);
		}
		
		String brxb = inhospital.getBRXB();
		if (CommonUtils.isEmpty(brxb)) {
			tvBRXB.setText("性别：无");
		}else {
			tvBRXB.setText("性别："+brxb);
		}
		
		String bqmc = inhospital.getBQMC();
		if (CommonUtils.isEmpty(bqmc)) {
			tvBQMC.setText("病区名称：无");
		}else {
			tvBQMC.setText("病区名称："+bqmc);
		}
		
		String rzzkmc = inhospital.getRZZKMC();
		if (CommonUtils.isEmpty(rzzkmc)) {
			tvRZZKMC.setText("专科名称：无");
		}else {
			tvRZZKMC.setText("专科名称："+rzzkmc);
		}
		
		String cwh = inhospital.getCWH();
		if (CommonUtils.isEmpty(cwh)) {
			tvCWH.setText("床位号：无");
		}else {
			tvCWH.setText("床位号："+cwh);
		}
		
		String sqysyhxm = inhospital.getSQYSYHXM();
		if (CommonUtils.isEmpty(sqysyhxm)) {
			tvSQYSYHXM.setText("申请医生姓名：无");
		}else {
			tvSQYSYHXM.setText("申请医生姓名："+sqysyhxm);
		}
		
		String zt = inhospital.getZT();
		if (CommonUtils.isEmpty(zt)) {
			tvZT.setText("当前状态：无");
		}else {
			tvZT.setText("当前状态："+zt);
		}
	}

	/**
	 * 监听
	 */
	@Override
	protected void initEvents() {
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The text is trimmed first, so input made only of spaces counts as empty. It then
				// triggers the toast and no request is sent.
				String cyjkhk = edtSearch.getText().toString().trim();
				if (CommonUtils.isEmpty(cyjkhk)) {
					CommonUtils.showToast("请先输入健康卡号!", false);
					return;
				}
				getZYD(cyjkhk);
			}
		});
	}
}
