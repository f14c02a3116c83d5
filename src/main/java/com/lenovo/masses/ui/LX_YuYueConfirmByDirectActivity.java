/*
 * Shows a booking-confirmation screen filled from Intent extras, lets the user swap in a randomly
 * drawn doctor slot, and submits the booking. initViews copies the extras into fields and views,
 * and initEvents wires the three buttons. The try-again handler overwrites doctorName, arrangeId,
 * yuYueDate and yuYueHao, which the submit step later reads, so the shown slot is the one booked.
 * getDirectYuYueSubmitData stages the fields in static setters on YuYueDirectSubmit and queues a
 * ThreadMessage naming getDirectYuYueSubmitDataFinished. That method reads the outcome from
 * UserSession and, when onOff is set, saves a local booking record.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.masses.data.BodyPartRepository;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.OnekeyYuYue;
import com.lenovo.masses.domain.YuYueDirectSubmit;
import com.lenovo.masses.domain.YuYueDirectSubmitResult;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.ReadMeGuide;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LX_YuYueConfirmByDirectActivity extends BaseActivity {

	
	private TextView  tvDepartmentName,tvDoctorName,tvYuYueDate,tvYuYuehao ,tvPatientName,tvPhone;
	private Button btnSubmitConfirm,btnTryAgain;
	private String patientName,gender,phoneNumber;
	/**
	 * Current booking choice shared by all handlers; departmentName only ever comes from the
	 * Intent, while the other four can be replaced by a try-again click.
	 */
	private String departmentName,doctorName,yuYueDate,yuYueHao,arrangeId;
	
	/**
	 * btnOnOff is looked up here but wired in initEvents, so this lookup must come first.
	 */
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
		tvPhone = (TextView) findViewById(R.id.phonenumber);
		btnSubmitConfirm = (Button)findViewById(R.id.btnComfirmSumit);
		btnTryAgain = (Button)findViewById(R.id.btnTryAgain);
		
		Intent intent = getIntent();
		// Every extra is trimmed before it is shown and before it is submitted.
		departmentName = intent.getStringExtra("DepartmentName").trim();
		doctorName = intent.getStringExtra("DoctorName").trim();
		yuYueDate = intent.getStringExtra("YuYueDate").trim();
		yuYueHao = intent.getStringExtra("YuYueHao").trim();
		patientName = intent.getStringExtra("PatientName").trim();
		gender = intent.getStringExtra("Gender").trim();
		phoneNumber = intent.getStringExtra("PhoneNumber").trim();
		arrangeId = intent.getStringExtra("ArrangeId").trim();
		
		tvDepartmentName.setText(departmentName);
		tvDoctorName.setText(doctorName);
		tvYuYueDate.setText(yuYueDate);
		tvYuYuehao.setText(yuYueHao);
		tvPatientName.setText(patientName);
		tvPhone.setText(phoneNumber);
		
		btnOnOff = (Button)findViewById(R.id.btnOnOff);
	}



	/**
	 * Replaced on each try-again click with whatever BodyPartRepository returns.
	 */
	private List<OnekeyYuYue> listOnekeyYuYues = new ArrayList<OnekeyYuYue>();
	protected void initEvents() {
		
		btnOnOff.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips whether a successful booking is saved locally; the drawable shows the new
				// state.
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
				getDirectYuYueSubmitData();
	
			}
		});
		
		btnTryAgain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listOnekeyYuYues = BodyPartRepository.getOnekeyYuYueList();
				
				// A null list and an empty list get different toasts, and both return with the
				// current choice left untouched.
				if (listOnekeyYuYues == null ) {
					CommonUtils.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff01", false);
					return;
				}else if (listOnekeyYuYues.size() == 0) {
					CommonUtils.showToast("\u5df2\u65e0\u9002\u5408\u4f60\u7684\u53f7\u6e90\uff01", false);
					return;					
				}
				
				Random random = new Random();				
				
				Log.e("Radom", listOnekeyYuYues.size()+"one");
				// nextInt(size) yields 0 to size-1, so a list of 3 gives index 0, 1 or 2.
				int one = random.nextInt(listOnekeyYuYues.size());
				OnekeyYuYue mOnekeyYuYue = listOnekeyYuYues.get(one);
				
				Log.e("Radom", mOnekeyYuYue.getSJD().size()+"two");
				// A second draw picks one slot from the chosen entry's getSJD list, so the doctor
				// and the slot always come from the same entry.
				int two = random.nextInt(mOnekeyYuYue.getSJD().size());
				OnekeyYuYue.YuYueHao mYuYueHao = listOnekeyYuYues.get(one).getSJD().get(two);
			
				//医生排班
				arrangeId = mOnekeyYuYue.getM_YSPB().getPBID();						
				doctorName = mOnekeyYuYue.getM_YSPB().getYSXM();
				yuYueDate = mYuYueHao.getYYSJ();
				yuYueHao = mYuYueHao.getYYXH();
				
				// Only these three views change; department, patient and phone stay as first
				// shown.
				tvDoctorName.setText(doctorName);
				tvYuYueDate.setText(yuYueDate);
				tvYuYuehao.setText(yuYueHao);
				
			}
		});
		
	}
	
	private Button btnOnOff;
	/**
	 * Starts true, so records are saved unless the user turns the switch off.
	 */
	private Boolean onOff = true;
	
//call yuyue data submit method to yuyue ,post data 
	private  void getDirectYuYueSubmitData(){
		// The progress dialog stays up until the finished handler hides it.
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage yuyueSubmitmessage = ThreadMessage.createThreadMessage("getDirectYuYueSubmitDataFinished", NetRequestCodes.i_getDirectYuYueSubmit);
		// Booking data travels through static setters rather than on the message, so it is shared
		// state until the handler clears it.
		YuYueDirectSubmit.setPatientName(patientName);
		YuYueDirectSubmit.setGender(gender);
		YuYueDirectSubmit.setPhoneNumber(phoneNumber);
		
		//医生排班
		YuYueDirectSubmit.setDoctorName(doctorName);
		YuYueDirectSubmit.setArrangeId(arrangeId);	
		YuYueDirectSubmit.setYuYueDate(yuYueDate);
		YuYueDirectSubmit.setYuYueHao(yuYueHao);
		
		sendToBackgroud(yuyueSubmitmessage);
		
	}
	
	// call yuyue data submit finish method to get return data 
	public void getDirectYuYueSubmitDataFinished(ThreadMessage message){	
		hideProgressDialog();
		// Staged submit data is cleared on every reply, success or failure, before the result is
		// examined.
		YuYueDirectSubmit.ClearAllProperty();
		
		// The outcome is read from UserSession, not from the message argument.
		YuYueDirectSubmitResult mYuYueDirectSubmitResult = UserSession.getDirectYuYueSubmitResult();
	
		if (mYuYueDirectSubmitResult == null ) {
			CommonUtils.showToast("\u9884\u7ea6\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u9884\u7ea6", false);
			return;
		}else {
			
			// Success only when RET_CODE, as a string, equals "0"; any other code shows RET_INFO
			// in a toast.
			if (mYuYueDirectSubmitResult.getRET_CODE().toString().equalsIgnoreCase("0")) {// 预约成功
				
				new AlertDialog.Builder(LX_YuYueConfirmByDirectActivity.this)
                .setTitle("\u9884\u7ea6\u6210\u529f!")
                .setIcon(android.R.drawable.ic_menu_myplaces)
                 .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() { 
                      
                  public void onClick(DialogInterface dialog, int which) { 
                	  
                	  // A blank or "true" preference opens ReadMeGuide; any other value goes to
                	  // LX_MainActivity.
                	  String isShowAfterReadMe = CommonUtils.getPreference("isShowAfterReadMe");
              		if (CommonUtils.isBlank(isShowAfterReadMe) || isShowAfterReadMe.equals("true")) {		
              			new ReadMeGuide(LX_YuYueConfirmByDirectActivity.this).show();
              
             			}else {
             				startCOActivity(LX_MainActivity.class);
             			}
                  } 
              }).show(); 
				

				
				// show() does not wait for the OK button, so the record is saved as soon as the
				// dialog appears, using RET_INFO as its extra detail.
				if (onOff) {
					CommonUtils.saveYuYueRecord(yuYueDate, departmentName, doctorName, yuYueHao,mYuYueDirectSubmitResult.getRET_INFO());
				}
				
				
			}else {	// 预约失败
				CommonUtils.showToast(mYuYueDirectSubmitResult.getRET_INFO(), false);
			}			
		}
		
	}


}
