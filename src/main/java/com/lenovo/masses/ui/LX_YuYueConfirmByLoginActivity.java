/*
 * Shows a booking-confirmation screen filled from Intent extras, including an ID card number, and
 * submits the booking through a ThreadMessage. initViews copies the extras into fields and views
 * and shows the try-again button only when the Flag extra is "OneKey". The try-again handler draws
 * a random entry and slot and overwrites doctorName, arrangeId, yuYueDate and yuYueHao.
 * getLoginYuYueSubmitData puts patinetNumber, arrangeId, yuYueDate, yuYueHao and CZZID on the
 * message itself. getLoginYuYueSubmitDataFinished then reads the result from UserSession and, when
 * onOff is set, saves a local record.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.masses.data.BodyPartRepository;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.OnekeyYuYue;
import com.lenovo.masses.domain.YuYueLoginSubmitResult;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.ReadMeGuide;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LX_YuYueConfirmByLoginActivity extends BaseActivity {

	private TextView  tvDepartmentName,tvDoctorName,tvYuYueDate,tvYuYuehao ,tvPatientName,tvPhone,tvIDCard;
	private Button btnSubmitConfirm,btnTryAgain;
	/**
	 * patinetNumber and CZZID are only submitted, never shown; IdCard is only shown.
	 */
	private String patinetNumber,CZZID,IdCard,phoneNumber;
	private String departmentName,doctorName,yuYueDate,yuYueHao,arrangeId,patientName;
	protected void initViews() {
		setContentView(R.layout.yuyue_confirm_activity);
	
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitleText("\u6302\u53f7\u4fe1\u606f\u786e\u8ba4");
		
		tvDepartmentName = (TextView)findViewById(R.id.department);
		tvDoctorName = (TextView)findViewById(R.id.doctorname);
		tvYuYueDate = (TextView)findViewById(R.id.yuYueDate);
		tvYuYuehao = (TextView)findViewById(R.id.yuYueNumber);
		tvPatientName = (TextView)findViewById(R.id.patientName);
		tvIDCard = (TextView)findViewById(R.id.idNumber);
		tvPhone = (TextView) findViewById(R.id.phonenumber);
		btnSubmitConfirm = (Button)findViewById(R.id.btnComfirmSumit);	
		btnTryAgain = (Button)findViewById(R.id.btnTryAgain);
		
		Intent intent = getIntent();
		// Unlike the direct-booking screen, these extras are stored untrimmed.
		departmentName = intent.getStringExtra("DepartmentName");
		doctorName = intent.getStringExtra("DoctorName");
		yuYueDate = intent.getStringExtra("YuYueDate");
		yuYueHao = intent.getStringExtra("YuYueHao");
		patientName = intent.getStringExtra("PatientName");		
		IdCard = intent.getStringExtra("IDCard");
		phoneNumber = intent.getStringExtra("PhoneNumber");
		arrangeId = intent.getStringExtra("ArrangeId");
		patinetNumber=intent.getStringExtra("PatientNumber");
		CZZID = intent.getStringExtra("CZZID");
		
		tvDepartmentName.setText(departmentName);
		tvDoctorName.setText(doctorName);
		tvYuYueDate.setText(yuYueDate);
		tvYuYuehao.setText(yuYueHao);	
		tvPatientName.setText(patientName);	
		tvPatientName.setText(patientName);
		tvIDCard.setText(IdCard);
		tvPhone.setText(phoneNumber);

		btnOnOff = (Button)findViewById(R.id.btnOnOff);
		
		// The Flag comparison ignores case and is safe on a missing extra because the constant is
		// the receiver; otherwise the try-again button keeps its layout visibility.
		if ("OneKey".equalsIgnoreCase(intent.getStringExtra("Flag")) ) {
			btnTryAgain.setVisibility(View.VISIBLE);
		}
	
	}
	/**
	 * Replaced on each try-again click with the repository's current list.
	 */
	private List<OnekeyYuYue> listOnekeyYuYues = new ArrayList<OnekeyYuYue>();
	protected void initEvents() {
		
		btnOnOff.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips whether a successful booking is saved locally; the drawable mirrors the
				// new state.
				onOff = !onOff;
				if (onOff) {
					
					btnOnOff.setBackgroundResource(R.drawable.i_kai);
				}else {
					
					btnOnOff.setBackgroundResource(R.drawable.i_guan);
				}
			}
		});
		
		btnSubmitConfirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getLoginYuYueSubmitData();
	
			}
		});
		
		btnTryAgain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				listOnekeyYuYues = BodyPartRepository.getOnekeyYuYueList();
				
				// Null and empty lists each toast and return, so the current choice survives a
				// failed draw.
				if (listOnekeyYuYues == null ) {
					CommonUtils.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff01", false);
					return;
				}else if (listOnekeyYuYues.size() == 0) {
					CommonUtils.showToast("\u5df2\u65e0\u9002\u5408\u4f60\u7684\u53f7\u6e90\uff01", false);
					return;					
				}
				
				Random random = new Random();				
				
				// Index from 0 to size-1; with 4 entries, one of 0 to 3.
				int one = random.nextInt(listOnekeyYuYues.size());

				OnekeyYuYue mOnekeyYuYue = listOnekeyYuYues.get(one);
				// The slot is drawn from the same entry's getSJD list, so doctor and slot stay
				// paired.
				int two = random.nextInt(mOnekeyYuYue.getSJD().size());
				OnekeyYuYue.YuYueHao mYuYueHao = listOnekeyYuYues.get(one).getSJD().get(two);
			
				//医生排班
				arrangeId = mOnekeyYuYue.getM_YSPB().getPBID();						
				doctorName = mOnekeyYuYue.getM_YSPB().getYSXM();
				yuYueDate = mYuYueHao.getYYSJ();
				yuYueHao = mYuYueHao.getYYXH();
				
				// Department, patient, ID card and phone views keep their original values.
				tvDoctorName.setText(doctorName);
				tvYuYueDate.setText(yuYueDate);
				tvYuYuehao.setText(yuYueHao);
				
			}
		});
		
	}
	
	private Button btnOnOff;
	/**
	 * Defaults to true, so booking records are saved unless switched off.
	 */
	private Boolean onOff = true;
	
	
	private void getLoginYuYueSubmitData(){
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage yuyueSubmitmessage = ThreadMessage.createThreadMessage("getLoginYuYueSubmitDataFinished", NetRequestCodes.i_getLoginYuYueSubmit);

		// The five values ride on the message's string slots in this fixed order; doctorName,
		// departmentName and phoneNumber are not sent.
		yuyueSubmitmessage.setStringData1(patinetNumber);	
		yuyueSubmitmessage.setStringData2(arrangeId);
		yuyueSubmitmessage.setStringData3(yuYueDate);
		yuyueSubmitmessage.setStringData4(yuYueHao);
		yuyueSubmitmessage.setStringData5(CZZID);
		
		sendToBackgroud(yuyueSubmitmessage);
	}
	

	public void getLoginYuYueSubmitDataFinished(ThreadMessage message){	
		// Hides the dialog opened by getLoginYuYueSubmitData whatever the outcome.
		hideProgressDialog();

		// The outcome comes from UserSession, not from the message argument.
		YuYueLoginSubmitResult mLoginYuYueSubmitResult = UserSession.getLoginYuYueSubmitResult();
		
		if (mLoginYuYueSubmitResult == null ) {
			CommonUtils.showToast("\u9884\u7ea6\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u9884\u7ea6", false);
		}else {
			
			// Only a RET_CODE string equal to "0" counts as success; otherwise RET_INFO is shown
			// as a toast.
			if (mLoginYuYueSubmitResult.getRET_CODE().toString().equalsIgnoreCase("0")) {// 预约成功
				
				new AlertDialog.Builder(LX_YuYueConfirmByLoginActivity.this)
                .setTitle("\u9884\u7ea6\u6210\u529f!")
                .setIcon(android.R.drawable.ic_menu_myplaces)
                 .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() { 
                      
                  public void onClick(DialogInterface dialog, int which) { 
                	  // Blank or "true" shows ReadMeGuide; any other stored value opens
                	  // LX_MainActivity.
                	  String isShowAfterReadMe = CommonUtils.getPreference("isShowAfterReadMe");
                		if (CommonUtils.isBlank(isShowAfterReadMe) || isShowAfterReadMe.equals("true")) {		
                			new ReadMeGuide(LX_YuYueConfirmByLoginActivity.this).show();
                
               			}else {
               				startCOActivity(LX_MainActivity.class);
               			}
                  } 
              }).show();				

				
				// Runs right after show() returns, before the user taps OK.
				if (onOff) {
					CommonUtils.saveYuYueRecord(yuYueDate, departmentName, doctorName, yuYueHao,mLoginYuYueSubmitResult.getRET_INFO());
				}
				
				
			}else {	// 预约失败
				CommonUtils.showToast(mLoginYuYueSubmitResult.getRET_INFO(), false);
			}			
		}
		
	}


}
