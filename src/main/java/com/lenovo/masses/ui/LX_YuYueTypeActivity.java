/*
 * Collects the name, phone number and gender of the person a booking is for, then hands them with
 * the booking details from the incoming intent to one of two confirmation screens. The fields
 * start from the session patient when one exists, and a list of earlier contacts, kept as JSON
 * under the commGuHao setting, fills them in when tapped. Submitting checks that name and phone
 * are not empty, stores a new contact unless its phone is already saved, and opens the login-based
 * confirmation only when name and phone match the session patient exactly. onResume reloads the
 * contact list, so a contact saved on submit shows when the user returns.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.CommGuaHao;
import com.lenovo.masses.domain.Patient;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.ui.adapter.CommGuaHaoAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_YuYueTypeActivity extends BaseActivity {
	
	/**
	 * btnSex keeps the gender in its tag as the Integer 1 or 2, read back through toString.
	 */
	private Button btnSubmit, btnQKName, btnQKPhone, btnSex;
	private EditText etPatientName, etPhoneNumber;
	private String doctorName, arrangeId, yuYueDate, YuYueHao, departmentName;
	
	private ListView lvCommGuaHao;
	private CommGuaHaoAdapter adapter;
	private TextView tvNoList;
	private List<CommGuaHao> listCommGuaHao = new ArrayList<CommGuaHao>();
	
	@Override
	protected void initViews() {
		setContentView(R.layout.yuyue_type_activity);

		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitle("预约");
		
		etPatientName = (EditText) findViewById(R.id.patient_name);
		etPhoneNumber = (EditText) findViewById(R.id.phone_number);
		btnSubmit = (Button) findViewById(R.id.submit_btn);
		btnSex = (Button) findViewById(R.id.btnSex);
		// Defaults the gender to 1 so the tag is set even when no patient or contact fills it.
		btnSex.setTag(1);
		
		lvCommGuaHao = (ListView) findViewById(R.id.lvCommGuaHao);
		adapter = new CommGuaHaoAdapter(listCommGuaHao);
		lvCommGuaHao.setAdapter(adapter);
		tvNoList = (TextView) findViewById(R.id.tvNoList);
		
		btnQKName = (Button) findViewById(R.id.btnQKName);
		btnQKPhone = (Button) findViewById(R.id.btnQKPhone);
		
		doctorName = getIntent().getStringExtra("DoctorName");
		arrangeId = getIntent().getStringExtra("ArrangeId");
		yuYueDate = getIntent().getStringExtra("YuYueDate");
		YuYueHao = getIntent().getStringExtra("YuYueHao");
		departmentName = getIntent().getStringExtra("DepartmentName");
		
		Patient patient = UserSession.getPatient();
		if (patient != null) {
			etPatientName.setText(patient.getBRXM());
			etPhoneNumber.setText(patient.getLXDH());
			// Any gender value other than "1" is shown as 2.
			if (patient.getBRXB().equals("1")) {
				btnSex.setTag(1);
				btnSex.setBackgroundResource(R.drawable.i_sex_m);
			} else {
				btnSex.setTag(2);
				btnSex.setBackgroundResource(R.drawable.i_sex_f);
			}
		} else {
			if (CommonUtils.isTestMode()) {
				etPatientName.setText("测试数据");
				etPhoneNumber.setText("13888888888");
			}
		}

	}

	@Override
	protected void initEvents() {
		btnQKName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etPatientName.setText("");
			}
		});
		
		btnQKPhone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etPhoneNumber.setText("");
			}
		});
		
		btnSex.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds an Integer, so it is compared through toString; each tap flips it
				// between 1 and 2 along with the matching drawable.
				if (btnSex.getTag().toString().equals("1")) {
					btnSex.setTag(2);
					btnSex.setBackgroundResource(R.drawable.i_sex_f);
				} else {
					btnSex.setTag(1);
					btnSex.setBackgroundResource(R.drawable.i_sex_m);
				}
			}
		});
		
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.isEmpty(etPatientName.getText().toString())) {
					CommonUtils.showToast("姓名不能为空！", false);
					return;
				}
				if (CommonUtils.isEmpty(etPhoneNumber.getText().toString())) {
					CommonUtils.showToast("手机号码不能为空！", false);
					return;
				}
				
				setPatientYY();
			}
		});

		lvCommGuaHao.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CommGuaHao gh = listCommGuaHao.get(position);
				etPatientName.setText(gh.getName());
				etPhoneNumber.setText(gh.getPhone());
				if (gh.getGander().equalsIgnoreCase("1")) {
					btnSex.setTag(1);
					btnSex.setBackgroundResource(R.drawable.i_sex_m);
				} else {
					btnSex.setTag(2);
					btnSex.setBackgroundResource(R.drawable.i_sex_f);
				}
			}
		});
	}
	
	/**
	 * With an empty setting the list is not cleared; only the empty-list text is shown.
	 */
	private void initcommGuHao() {
		String list = CommonUtils.getSetting("commGuHao");
		if (!CommonUtils.isEmpty(list)) {
			listCommGuaHao.clear();
			listCommGuaHao.addAll(ResponseParser.parseCommGuaHaoList(list));
			adapter.notifyDataSetChanged();
			tvNoList.setVisibility(View.GONE);
		} else {
			tvNoList.setVisibility(View.VISIBLE);
		}
	}

	private void setPatientYY() {
		String list = CommonUtils.getSetting("commGuHao");
		// The duplicate check compares the trimmed phone with each saved entry's phone exactly.
		// Nothing is appended when an entry with the same phone is already stored.
		String phone = etPhoneNumber.getText().toString().trim();
		boolean saved = false;
		if (!CommonUtils.isEmpty(list)) {
			for (CommGuaHao c : ResponseParser.parseCommGuaHaoList(list)) {
				if (phone.equals(c.getPhone())) {
					saved = true;
					break;
				}
			}
		}
		// For example, with saved phones 111 and 222, entering " 222 " trims to 222 and matches,
		// so nothing is written; entering 333 appends a new entry and saves the whole list back as
		// JSON.
		if (!saved) {
			CommGuaHao gh = new CommGuaHao();
			List<CommGuaHao> tep = new ArrayList<CommGuaHao>();
			gh.setName(etPatientName.getText().toString().trim());
			gh.setPhone(etPhoneNumber.getText().toString().trim());
			// The gender is saved as the tag text "1" or "2", which the list click handler reads
			// back.
			gh.setGander(btnSex.getTag().toString());
			if (!CommonUtils.isEmpty(list)) {
				tep = ResponseParser.parseCommGuaHaoList(list);
				tep.add(gh);
			} else {
				tep.add(gh);
			}
			CommonUtils.saveSetting("commGuHao", new Gson().toJson(tep));
		}

		// Name and phone are compared after trimming; for example, the session patient's name with
		// a different phone goes to the direct confirmation instead.
		Patient patient = UserSession.getPatient();
		if (patient != null) {
			String phoneNumber = patient.getLXDH();
			if (patient.getBRXM().equals(etPatientName.getText().toString().trim())
					&& phoneNumber.equals(etPhoneNumber.getText().toString().trim())) {
				Bundle bundle = new Bundle();
				// The login path sends the patient's own identifiers and session phone instead of
				// the typed text, and does not pass the gender.
				bundle.putString("PatientNumber", patient.getBRBH());
				bundle.putString("PhoneNumber", phoneNumber);
				bundle.putString("ArrangeId", arrangeId);
				bundle.putString("YuYueDate", yuYueDate);
				bundle.putString("YuYueHao", YuYueHao);
				bundle.putString("DoctorName", doctorName);
				bundle.putString("DepartmentName", departmentName);
				bundle.putString("PatientName", patient.getBRXM());
				bundle.putString("IDCard", patient.getSFZH());
				bundle.putString("CZZID", patient.getCZZID());
				bundle.putString("Flag", getIntent().getStringExtra("Flag"));
				startCOActivity(LX_YuYueConfirmByLoginActivity.class, bundle);
			} else {
				directYY();
			}
		} else {
			directYY();
		}
	}

	/**
	 * Sends the untrimmed field text and the gender tag, with the same booking details and Flag
	 * extra as the login path.
	 */
	private void directYY() {
		Bundle bundle = new Bundle();
		bundle.putString("PatientName", etPatientName.getText().toString());
		bundle.putString("Gender", btnSex.getTag().toString());
		bundle.putString("PhoneNumber", etPhoneNumber.getText().toString());
		bundle.putString("ArrangeId", arrangeId);
		bundle.putString("YuYueDate", yuYueDate);
		bundle.putString("YuYueHao", YuYueHao);
		bundle.putString("DoctorName", doctorName);
		bundle.putString("DepartmentName", departmentName);
		bundle.putString("Flag", getIntent().getStringExtra("Flag"));
		startCOActivity(LX_YuYueConfirmByDirectActivity.class, bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initcommGuHao();
	}
}
