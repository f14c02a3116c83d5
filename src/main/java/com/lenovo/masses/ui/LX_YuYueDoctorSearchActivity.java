/*
 * Searches doctors by keyword and opens LX_YuYueDoctorArrangeByDayActivity for a picked result. A
 * keyword passed in SEARCH_DOCTOR_NAME fills the box and starts a search at once; otherwise the
 * search button or the keyboard's search action starts one after rejecting a blank keyword.
 * getDoctorSearchDataFinished reads the results from UserSession and replaces the list contents.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.DoctorSearch;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.DoctorSearchAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_YuYueDoctorSearchActivity extends BaseActivity {
	/**
	 * Intent extra key that callers use to pass a keyword for an immediate search.
	 */
	public static final String SEARCH_DOCTOR_NAME = "SEARCH_DOCTOR_NAME";

	private Button ibDoctorSearch;
	private EditText etDoctorSearch;
	private ListView lvDoctorSearch;
	private List<DoctorSearch> listDoctorSearch = new ArrayList<DoctorSearch>();
	private DoctorSearchAdapter adapter;
	// 跳转页传过来的关键字
	private String doctorName = "";

	@Override
	protected void initViews() {
		setContentView(R.layout.yuyue_doctor_search_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitle("医生搜索");
		Intent intent = this.getIntent();
		doctorName = intent.getStringExtra(SEARCH_DOCTOR_NAME);
		lvDoctorSearch = (ListView) findViewById(R.id.lv_doctor_search);
		etDoctorSearch = (EditText) findViewById(R.id.search_et);
		ibDoctorSearch = (Button) findViewById(R.id.search_btn);

		// The adapter is attached before the possible immediate search so the callback has an
		// adapter to notify.
		adapter = new DoctorSearchAdapter(listDoctorSearch);
		lvDoctorSearch.setAdapter(adapter);
		// 是否为空
		if (!CommonUtils.isEmpty(doctorName)) {
			etDoctorSearch.setText(doctorName);
			getDoctorSearchData();
		}
	}

	@Override
	protected void initEvents() {
		lvDoctorSearch.setOnItemClickListener(new DoctorSearchItemClickListener());

		// 搜索快速搜索绑定
		ibDoctorSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Input of only whitespace counts as blank, because it is trimmed before the
				// comparison.
				if ("".equalsIgnoreCase(etDoctorSearch.getText().toString().trim()) || etDoctorSearch.getText().toString() == null) {
					CommonUtils.showToast("请输入查找关键字！", false);
				} else {
					// 点击搜索
					getDoctorSearchData();
				}
			}

		});

		// 软件盘按确定监听
		etDoctorSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// With no key event, only the IME search action counts; with an event, only an
				// Enter key-down counts. Returning true consumes the action, while false on blank
				// input leaves the default handling in place.
				if (event == null ? actionId == EditorInfo.IME_ACTION_SEARCH : event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					if ("".equalsIgnoreCase(etDoctorSearch.getText().toString().trim()) || etDoctorSearch.getText().toString() == null) {
						CommonUtils.showToast("请输入查找关键字！", false);
						flag = false;
					} else {
						// 点击搜索
						getDoctorSearchData();
						flag = true;
					}
				}
				return flag;
			}

		});
	}

	class DoctorSearchItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			DoctorSearch doctorSearch = listDoctorSearch.get(arg2);
			// The RYKID is sent under "DoctorId", which the next screen uses both for its schedule
			// request and as the RYKID it forwards.
			String doctorId = doctorSearch.getM_YSPB().getRYKID();
			String doctorName = doctorSearch.getM_YSPB().getYSXM();
			String departmentName = doctorSearch.getM_YSPB().getKSMC();
			Bundle bundle = new Bundle();
			bundle.putString("DoctorId", doctorId);
			bundle.putString("DoctorName", doctorName);
			bundle.putString("DepartnentName", departmentName);
			startCOActivity(LX_YuYueDoctorArrangeByDayActivity.class, bundle);
		}

	}

	private void getDoctorSearchData() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage threadMessage = ThreadMessage.createThreadMessage("getDoctorSearchDataFinished", NetRequestCodes.i_getDoctorSearch);
		// The trimmed box text is sent, so a prefilled keyword edited by the user is searched as
		// edited.
		threadMessage.setStringData1(etDoctorSearch.getText().toString().trim());
		sendToBackgroud(threadMessage);
	}

	public void getDoctorSearchDataFinished(ThreadMessage msg) {
		hideProgressDialog();
		List<DoctorSearch> result = UserSession.getDoctorSearchList();
		// When nothing is found, the previous results stay in the list and only a toast is shown.
		if (result == null || result.size() == 0) {
			CommonUtils.showToast("未找到相关医生！", false);
		} else {
			listDoctorSearch.clear();

			listDoctorSearch.addAll(result);
			adapter.notifyDataSetChanged();
		}

	}

}
