/*
 * Shows one doctor's profile and offers booking and, when the server allows it, chatting with that
 * doctor. The text fields are filled from the doctor and department records already held in
 * AppDataStore. A background request carrying the intent's Id then asks about YHGT, and its
 * handler shows or hides the second bottom button. The booking button passes the stored doctor's
 * ID, name and department name to the day-by-day arrangement screen. The chat button passes
 * ysyhid, which stays 0 until that reply sets it.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.masses.data.AppDataStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthSpecial;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.publics.asynimageview.AsynImageView;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

/**
 * 医生详情
 */
public class LX_AboutDoctorDetailActivity extends BaseActivity{
	
	private AsynImageView ivNewsImage;
	private TextView tvname;
	private TextView tvkeshi;
	private TextView tvzhicheng;
	private TextView tvTime;
	private TextView tvjieshao;
	/**
	 * User id passed to the chat screen; stays 0 unless getDoctorlsYYGTFinished sees YHGT equal to
	 * 1.
	 */
	private long ysyhid=0;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_aboutdoctordetail_activity);

		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitleText("医生详情");
		mBottombar.setVisibility(View.VISIBLE);
		mBottombar.getBtnOne().setText("预 约");
		// Starts with only the booking button weighted; the reply may raise the weight sum to 2.
		mBottombar.setWeightSum(1);
		// Stored in the static Id before getDoctorlsYYGT runs at the end of this method, because
		// that request reads it.
		Id = getIntent().getStringExtra(ID);
		ivNewsImage = (AsynImageView)findViewById(R.id.doctor_Image);
		tvname = (TextView)findViewById(R.id.tvname);
		tvkeshi = (TextView)findViewById(R.id.tvkeshi);
		tvzhicheng = (TextView)findViewById(R.id.tvzhicheng);
		tvTime = (TextView) findViewById(R.id.tvtime);
		tvjieshao = (TextView) findViewById(R.id.tvjieshao);
		initView();
		getDoctorlsYYGT();
	}
	public static final String ID = "Id";
	public static String Id;
	private void initView() {
		// The department name comes from the record the previous screen put in AppDataStore, not
		// from the intent.
		String keshi =AppDataStore.getSelectedKeshi().getMC();
		if (!CommonUtils.isEmpty(keshi)) {
			tvkeshi.setText(keshi);
		}
		HealthSpecial healthSpecial = AppDataStore.getHealthSpecial();
		String ivnewImage = healthSpecial.getURL();
		if(!CommonUtils.isEmpty(ivnewImage)){
			ivNewsImage.setImageUrl(ivnewImage);
		}
		String name = healthSpecial.getXM();
		if(!CommonUtils.isEmpty(name)){
			tvname.setText(name);
		}
		String zhicheng = healthSpecial.getZW();
		if(!CommonUtils.isEmpty(zhicheng)){
			tvzhicheng.setText(zhicheng);
		}
		// Full-width colons are removed before the intro is checked and shown.
		String jieshao = healthSpecial.getJSNR().replaceAll("：", "");
		// An empty intro makes both the schedule and the intro show placeholders, even when
		// getMzsj has a value.
		if(CommonUtils.isEmpty(jieshao)){
			tvTime.setText("暂无坐诊时间");
			tvjieshao.setText("暂无内容简介");
		
		}else{
			
			if(!CommonUtils.isEmpty(healthSpecial.getMzsj())){
				tvTime.setText(healthSpecial.getMzsj());
			}else{
				
				tvTime.setText("暂无坐诊时间");
			}
			if (jieshao.indexOf("专业特长")>-1) {
			String zysj = jieshao.substring(jieshao.indexOf("专业特长"));
			if (CommonUtils.isEmpty(zysj)) {
				tvjieshao.setText("暂无内容简介");
			}
			}
			// In this branch jieshao is non-empty, so the whole stripped intro is shown.
			if (!CommonUtils.isEmpty(jieshao)) {
				tvjieshao.setText(jieshao);
			}else{
				tvjieshao.setText("暂无内容简介");
			}
		
		}
	}
	private void getDoctorlsYYGT() {
		// The first argument is the exact name of the public handler getDoctorlsYYGTFinished
		// below.
		ThreadMessage mag = ThreadMessage.createThreadMessage("getDoctorlsYYGTFinished", NetRequestCodes.i_getDoctorIsYYGT);
		mag.setStringData1(Id);
		sendToBackgroud(mag);
	}

	/**
	 * Reads the doctor record from AppDataStore rather than from msg; nothing changes when that
	 * record is null.
	 */
	public void getDoctorlsYYGTFinished(ThreadMessage msg){
		hideProgressDialog();
		HealthSpecial info = AppDataStore.getHealthSpecial();
		if(CommonUtils.isNotNull(info)){
			// Only a YHGT of 1 enables chat. Any other value clears the second button's label and
			// goes back to a single-button layout.
			if(info.getYHGT()==1){
				ysyhid=info.getYSYHID();
				mBottombar.getBtnTwo().setText("问医生");
				mBottombar.setWeightSum(2);
			}else{
				mBottombar.getBtnTwo().setText("");
				mBottombar.setWeightSum(1);
			}
		}
		
	}
	@Override
	protected void initEvents() {
		mBottombar.getBtnOne().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("DoctorId", AppDataStore.getHealthSpecial().getID());
				bundle.putString("DoctorName", AppDataStore.getHealthSpecial().getXM());
				bundle.putString("DepartnentName", AppDataStore.getSelectedKeshi().getMC());
				startCOActivity(LX_YuYueDoctorArrangeByDayActivity.class, bundle);
			}
		});
		mBottombar.getBtnTwo().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putLong("YSYHID", ysyhid);
				bundle.putString("DOCTOR_NAME", tvname.getText().toString());
				bundle.putString("FLAG", "doctorList");
				startCOActivity(LX_ChatActivity.class, bundle);
			}
		});
	}
}
