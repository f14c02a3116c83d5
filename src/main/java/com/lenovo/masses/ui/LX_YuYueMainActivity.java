/*
 * Shows a two-pane appointment picker: the left list holds top-level departments behind an extra
 * first row, and the right list shows either the sub-departments of the chosen row or a locally
 * stored list of doctors. Department data is read from UserSession, either already cached or after
 * a background request whose finishing method reads it back from there. The isMyDoctor flag
 * records which content the right list holds, so a tap there opens either a doctor's schedule or a
 * department's schedule. onResume reloads the stored doctors while row 0 is selected.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.BigDepartment;
import com.lenovo.masses.domain.MyDoctor;
import com.lenovo.masses.domain.SmallDepartment;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.ui.adapter.BigDepartmentAdapter;
import com.lenovo.masses.ui.adapter.DepartmentClassAdapter;
import com.lenovo.masses.ui.adapter.MyDoctorAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.ReadMeDialog;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_YuYueMainActivity extends BaseActivity {
	
	private ListView lvDepartment;
	private BigDepartmentAdapter adapter;
	/**
	 * Whenever filled, row 0 is a synthetic entry with only a name set, so list row p maps to
	 * UserSession.getBigDepartments() index p - 1; for example, tapping row 3 requests the
	 * sub-departments of session index 2.
	 */
	private List<BigDepartment> listDepartment = new ArrayList<BigDepartment>();
	
	private ListView lvSonDepartment;
	private DepartmentClassAdapter sonAdapter;
	private List<SmallDepartment> listSonDepartment = new ArrayList<SmallDepartment>();
	
	private List<MyDoctor> listMyDoctor = new ArrayList<MyDoctor>();
	/**
	 * True while the right list shows stored doctors rather than sub-departments; the right-list
	 * click handler branches on it to pick which list and which screen to use.
	 */
	private Boolean isMyDoctor = true;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.yuyue_mainactivity);
		
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("手机预约");
		mBottombar.setVisibility(View.VISIBLE);
		mBottombar.getBtnOne().setText("查找医生");
		mBottombar.getBtnTwo().setText("历史预约");
		mBottombar.getBtnThree().setText("智能分诊");
		
		lvDepartment = (ListView) findViewById(R.id.lvDepartment);
		adapter = new BigDepartmentAdapter(listDepartment);
		lvDepartment.setAdapter(adapter);
		
		getDepartmentClassDate();
		
		lvSonDepartment = (ListView) findViewById(R.id.lvSonDepartment);
		sonAdapter = new DepartmentClassAdapter(listSonDepartment);
		lvSonDepartment.setAdapter(sonAdapter);
		
		String isShow = CommonUtils.getSetting("isShowBeforeReadMe");
		if (CommonUtils.isEmpty(isShow) || isShow.equals("true")) {
			ReadMeDialog readme = new ReadMeDialog(this);
			readme.show();
		}
	}
	
	/**
	 * Reads the doctors stored under the MyDoctorList setting: when some exist, row 0 is
	 * highlighted and they replace the right list's adapter; otherwise row 1, the first real
	 * department, is highlighted and the sub-department adapter stays in place.
	 */
	private void getMyDoctor() {
		String doctors = CommonUtils.getSetting("MyDoctorList");
		if (!CommonUtils.isEmpty(doctors)) {
			isMyDoctor = true;
			adapter.setSelectedPosition(0);
			listMyDoctor = ResponseParser.parseMyDoctorList(doctors);
			// This local adapter shadows the field sonAdapter, which keeps its sub-department list
			// for when a department row is picked again.
			MyDoctorAdapter sonAdapter = new MyDoctorAdapter(listMyDoctor);
			lvSonDepartment.setAdapter(sonAdapter);
			sonAdapter.notifyDataSetChanged();
		} else {
			isMyDoctor = false;
			adapter.setSelectedPosition(1);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Uses the departments already held in UserSession when there are any, so the network request
	 * is only sent when the session list is null or empty.
	 */
	private void getDepartmentClassDate() {
		if (UserSession.getBigDepartments() != null &&
				UserSession.getBigDepartments().size() != 0) {
			
			listDepartment.clear();
			BigDepartment tempBig = new BigDepartment();
			tempBig.setMC("常约医生");
			listDepartment.add(tempBig);
			listDepartment.addAll(UserSession.getBigDepartments());
			adapter.notifyDataSetChanged();
			
			// Starts loading the sub-departments of the first real department, which sits at list
			// row 1 because of the synthetic row.
			getSmallDepartmentDate(UserSession.getBigDepartments().get(0).getDM());
			return;
		}
		
		showProgressDialog(R.string.ProgressDialog_string);
		sendToBackgroud(ThreadMessage.createThreadMessage("getDepartmentClassDateFinished",
				NetRequestCodes.i_getDepartmentClass));
	}
	
	/**
	 * Handles the finished department request; the result is read from UserSession rather than
	 * from msg, and a null or empty result shows a toast and leaves the left list unchanged.
	 */
	public void getDepartmentClassDateFinished(ThreadMessage msg) {
		List<BigDepartment> data = UserSession.getBigDepartments();
		if (data == null || data.size() == 0) {
			CommonUtils.showToast("获取数据失败！",false);
			hideProgressDialog();
			return;
		}
		
		listDepartment.clear();
		BigDepartment tempBig = new BigDepartment();
		tempBig.setMC("常约医生");
		listDepartment.add(tempBig);
		listDepartment.addAll(data);
		adapter.notifyDataSetChanged();
		
		// The progress dialog stays up here because getSmallDepartmentDate shows it again and its
		// own callback hides it.
		getSmallDepartmentDate(data.get(0).getDM());
	}
	
	/**
	 * The department code travels in the message's first string field, and the result arrives
	 * through getSmallDepartmentDateFinished.
	 */
	private void getSmallDepartmentDate(String code) {
		showProgressDialog(R.string.ProgressDialog_string);
		
		ThreadMessage tkMsg = ThreadMessage.createThreadMessage("getSmallDepartmentDateFinished",
				NetRequestCodes.i_getSmallDepartmentClass);
		tkMsg.setStringData1(code);
		sendToBackgroud(tkMsg);
	}
	
	public void getSmallDepartmentDateFinished(ThreadMessage msg) {
		hideProgressDialog();
		List<SmallDepartment> data = UserSession.getSmallDepartments();
		// On a null or empty result the list is not cleared, so rows from the previously loaded
		// department remain.
		if (data == null || data.size() == 0) {
			sonAdapter.notifyDataSetChanged();
			CommonUtils.showToast("该科室暂无数据！",false);
			return;
		}
		
		listSonDepartment.clear();
		listSonDepartment.addAll(data);
		sonAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void initEvents() {
		mBottombar.getBtnOne().setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startCOActivity(LX_YuYueDoctorSearchActivity.class);
			}
		});
		mBottombar.getBtnTwo().setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startCOActivity(LX_YuYueHistoryActivity.class);
			}
		});
		mBottombar.getBtnThree().setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startCOActivity(LX_IntelligentDiagnosisMainActivity.class);
			}
		});
		
		lvDepartment.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
				
				// Row 0 is the synthetic entry, so the right list switches to a fresh adapter over
				// the stored doctors; if the setting is empty, listMyDoctor keeps whatever it held
				// before.
				if (position == 0) {
					isMyDoctor = true;
					listSonDepartment.clear();
					
					String doctors = CommonUtils.getSetting("MyDoctorList");
					if (!CommonUtils.isEmpty(doctors)) {
						listMyDoctor = ResponseParser.parseMyDoctorList(doctors);
					}
					if (listMyDoctor == null || listMyDoctor.size() == 0) {
						CommonUtils.showToast("没有常约医生！", false);
					}
					MyDoctorAdapter myDotorAdapter = new MyDoctorAdapter(listMyDoctor);
					lvSonDepartment.setAdapter(myDotorAdapter);
					myDotorAdapter.notifyDataSetChanged();
					return;
				}
				
				// Reattaching sonAdapter replaces any doctor adapter set for row 0 before the new
				// request refills its list.
				isMyDoctor = false;
				lvSonDepartment.setAdapter(sonAdapter);
				getSmallDepartmentDate(listDepartment.get(position).getDM());
			}
		});
		
		lvSonDepartment.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				if (isMyDoctor) {
					// listMyDoctor is the same list given to the doctor adapter on screen, so
					// position indexes it directly.
					bundle.putString("DoctorId", listMyDoctor.get(position).getRYKID());
					bundle.putString("DoctorName", listMyDoctor.get(position).getXM());
					bundle.putString("DepartnentName", listMyDoctor.get(position).getXZKMC());
					startCOActivity(LX_YuYueDoctorArrangeByDayActivity.class, bundle);
				} else {
					// DEPERTMENT_TYPE is 1 only when the selected row is 1 and that department's
					// name equals the fixed text; every other department sends 0.
					if (adapter.getSelectedPosition() == 1 &&
							listDepartment.get(1).getMC().equals("专病")) {
						bundle.putInt("DEPERTMENT_TYPE", 1);
					} else {
						bundle.putInt("DEPERTMENT_TYPE", 0);
					}
					bundle.putString("DM", listSonDepartment.get(position).getBMID());
					bundle.putString("Name", listSonDepartment.get(position).getZKBM());
					startCOActivity(LX_YuYueDepartmentArrangeActivity.class, bundle);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the stored doctors on each resume while row 0 is selected, so changes to the
		// MyDoctorList setting show up after returning.
		if (adapter.getSelectedPosition() == 0) {
			getMyDoctor();
		}
	}
}
