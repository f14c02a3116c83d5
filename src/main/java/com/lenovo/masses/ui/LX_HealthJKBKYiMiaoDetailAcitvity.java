/*
 * Shows the details of one vaccine in eight text fields. initViews takes the title from the
 * YIMIAO_NAME extra, looks up the fields and requests the detail for the YIMIAO_ID extra.
 * getYiMiaoDetailDataFinished then fills the fields from AppointmentStore, or shows a failure
 * toast when it holds no detail.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lenovo.masses.data.AppointmentStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.YiMiaoDetail;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

public class LX_HealthJKBKYiMiaoDetailAcitvity extends BaseActivity{
	
	public static final String YIMIAO_NAME="yiMiaoName";
	public static final String YIMIAO_ID="yiMiaoId";
	private TextView tvName,tvSX,tvDisease,tvPart,tvType,tvTimes,tvCount,tvRemark;
	/**
	 * Kept so that getYiMiaoDetailData can read the id extra when it builds the request.
	 */
	private Intent intent;
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_jkbk_yimiao_detail_activity);
		mTopBar.setVisibility(View.VISIBLE);
		intent=getIntent();
		mTopBar.setTitle(intent.getStringExtra(YIMIAO_NAME));
		mBottombar.setVisibility(View.GONE);
		tvName=(TextView) findViewById(R.id.tv1);
		tvSX=(TextView) findViewById(R.id.tv2);
		tvDisease=(TextView) findViewById(R.id.tv3);
		tvPart=(TextView) findViewById(R.id.tv4);
		tvType=(TextView) findViewById(R.id.tv5);
		tvTimes=(TextView) findViewById(R.id.tv6);
		tvCount=(TextView) findViewById(R.id.tv7);
		tvRemark=(TextView) findViewById(R.id.tv8);
		// The request comes after the fields are found, because its callback writes into them.
		getYiMiaoDetailData();
	}

	/**
	 * No listeners are set; the screen only displays data.
	 */
	@Override
	protected void initEvents() {
		
	}
	
	private void getYiMiaoDetailData(){
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg=ThreadMessage.createThreadMessage("getYiMiaoDetailDataFinished", NetRequestCodes.i_getYiMiaoDetail);
		msg.setStringData1(intent.getStringExtra(YIMIAO_ID));
		sendToBackgroud(msg);
	}
	
	/**
	 * The result is read from AppointmentStore, not from msg. Each getter's value goes straight to
	 * one field, in layout order tv1 to tv8.
	 */
	public void getYiMiaoDetailDataFinished(ThreadMessage msg){
		hideProgressDialog();
		YiMiaoDetail data=AppointmentStore.getYiMiaoDetail();
		if(data==null){
			CommonUtils.showToast("获取数据失败！", false);
		}else{
			tvName.setText(data.getYMMC());
			tvSX.setText(data.getYMSX());
			tvDisease.setText(data.getYFJB());
			tvPart.setText(data.getJZBW());
			tvType.setText(data.getJZFS());
			tvTimes.setText(data.getJZCS());
			tvCount.setText(data.getJZJL());
			tvRemark.setText(data.getBZ());
		}
	}
}
