/*
 * Shows one doctor's bookable slots for a chosen schedule in a grid, along with the doctor's
 * introduction text, and moves on to LX_YuYueTypeActivity when a slot is picked. initViews reads
 * the doctor, schedule, department and RYKID extras, then init attaches the adapter and sends two
 * background requests, and each named callback reads its result from UserSession rather than from
 * the message. Picking a slot also records the doctor at the front of a recent-doctor list stored
 * in preferences as JSON. Both callbacks write to the same introduction view, so whichever runs
 * later can overwrite the other's text.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.DoctorArrange;
import com.lenovo.masses.domain.DoctorIntroduction;
import com.lenovo.masses.domain.MyDoctor;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.ui.adapter.DoctorArrangeAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_YuYueDoctorArrangeActivity extends BaseActivity {
	private String doctorId;
	private String arrangeId;
	private String doctorName;
	private String departmentName;
	private String rykid;
	private GridView gvDoctorArrange;
	private TextView tvDoctorIntrodution;
	private TextView tvIntrodution_more;
	private TextView tvworkDate;
	private List<DoctorArrange> listDoctorArrange = new ArrayList<DoctorArrange>();
	private DoctorArrangeAdapter adapter;

	@Override
	protected void initViews() {
		setContentView(R.layout.yuyue_doctor_arrange_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		gvDoctorArrange = (GridView) findViewById(R.id.gvDoctorArrange);
		tvDoctorIntrodution = (TextView) findViewById(R.id.doctorIntrodution);
		tvIntrodution_more = (TextView) findViewById(R.id.tvIntrodution_more);
		tvworkDate = (TextView) findViewById(R.id.tvworkDate);
		Intent intent = getIntent();
		doctorId = intent.getStringExtra("doctorId");
		arrangeId = intent.getStringExtra("arrangeId");
		doctorName = intent.getStringExtra("doctorName");
		// The key spelling "depertmentName" must match what
		// LX_YuYueDoctorArrangeByDayActivity.start2Activity puts, or this stays null.
		departmentName = intent.getStringExtra("depertmentName");
		// RYKID is the id the previous screen received from the search list; it is only used when
		// saving the doctor to the recent list.
		rykid = intent.getStringExtra("RYKID");
		tvworkDate.setText(intent.getStringExtra("date"));
		mTopBar.setTitle(doctorName);
		init();
	}

	@Override
	protected void initEvents() {
		gvDoctorArrange
				.setOnItemClickListener(new DoctorArrangeItemClickListener());
		// 监听
		tvIntrodution_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the introduction text between shown and hidden, and swaps the right-hand
				// icon to match the new state.
				if (tvDoctorIntrodution.getVisibility() == View.VISIBLE) {
					getResources().getDrawable(R.drawable.about_us);
					tvDoctorIntrodution.setVisibility(View.GONE);

					Drawable img_off = getResources().getDrawable(
							R.drawable.ico_list_item);
					tvIntrodution_more.setCompoundDrawablesWithIntrinsicBounds(null, null, img_off,
							null); // 设置右图标
				} else {
					tvDoctorIntrodution.setVisibility(View.VISIBLE);

					Drawable img_on = getResources()
							.getDrawable(R.drawable.bg_more);
					tvIntrodution_more.setCompoundDrawablesWithIntrinsicBounds(null, null, img_on,
							null); // 设置右图标
				}

			}
		});

	}

	class DoctorArrangeItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// listDoctorArrange is the adapter's backing list, so the clicked position indexes the
			// same entry shown in the grid.
			DoctorArrange doctorArrange = listDoctorArrange.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("DoctorName", doctorName);
			bundle.putString("ArrangeId", arrangeId);
			bundle.putString("YuYueHao", doctorArrange.getYYXH());
			bundle.putString("YuYueDate", doctorArrange.getYYSJ());
			bundle.putString("DepartmentName", departmentName);

			startCOActivity(LX_YuYueTypeActivity.class, bundle);
			// The recent-doctor list is updated after the next screen is requested, using the
			// name, RYKID and department from this screen's extras.
			savaDoctor();
		}
	}

	private void init() {
		adapter = new DoctorArrangeAdapter(listDoctorArrange);
		gvDoctorArrange.setAdapter(adapter);

		// Both requests call showProgressDialog, while only getDoctorArrangeDateFinished calls
		// hideProgressDialog.
		getDoctorArrangeDate();
		getDoctorIntroductionData();
	}

	private void getDoctorIntroductionData() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage threadMessage = ThreadMessage.createThreadMessage(
				"getDoctorIntroductionDataFinished",
				NetRequestCodes.i_getDoctorIntroduction);
		threadMessage.setStringData1(doctorId);
		sendToBackgroud(threadMessage);
	}

	/**
	 * Runs as the callback named in getDoctorIntroductionData; an empty RET_INFO shows the same
	 * placeholder as a missing result.
	 */
	public void getDoctorIntroductionDataFinished(ThreadMessage msg) {
		DoctorIntroduction doctorIntroduction = UserSession.getDoctorIntroduction();
		if (doctorIntroduction == null) {
			tvDoctorIntrodution.setText("暂无医生简介");
		} else {
			if (doctorIntroduction.getRET_INFO().equalsIgnoreCase("")) {
				tvDoctorIntrodution.setText("暂无医生简介");
			} else {
				tvDoctorIntrodution.setText(doctorIntroduction.getRET_INFO());
			}
		}
	}

	private void getDoctorArrangeDate() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage threadMessage = ThreadMessage.createThreadMessage(
				"getDoctorArrangeDateFinished",
				NetRequestCodes.i_getDoctorArrange);
		threadMessage.setStringData1(arrangeId);
		threadMessage.setStringData2(doctorId);
		sendToBackgroud(threadMessage);
	}

	/**
	 * A null result only shows a toast. Otherwise, non-empty Info is rendered as HTML into the
	 * introduction view, and the slots are appended without clearing, so a second call would add
	 * to the existing entries.
	 */
	public void getDoctorArrangeDateFinished(ThreadMessage msg) {
		hideProgressDialog();
		DoctorArrange result = UserSession.getDoctorArrange();
		if (result == null) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {
			if (!CommonUtils.isEmpty(result.getInfo())) {
				tvDoctorIntrodution.setText(Html.fromHtml(result.getInfo()));
			}
			listDoctorArrange.addAll(result.getResult());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Keeps at most 20 recent doctors, newest first, with one entry per name. For example, with 20
	 * stored and this doctor absent, index 19 is dropped and the new doctor is inserted at 0,
	 * leaving 20.
	 */
	private void savaDoctor() {
		MyDoctor doctor = new MyDoctor();
		doctor.setXM(doctorName);
		doctor.setRYKID(rykid);
		doctor.setXZKMC(departmentName);

		String doctorList = CommonUtils.getPreference("MyDoctorList");
		List<MyDoctor> list = new ArrayList<>();
		if (!CommonUtils.isEmpty(doctorList)) {
			list = ResponseParser.parseMyDoctorList(doctorList);
			// The name is searched in the raw JSON text, so a match elsewhere in the text still
			// enters this branch; the loop then removes nothing and the result matches the other
			// branch.
			if (doctorList.contains(doctorName)) {
				for (MyDoctor mDoctor : list) {
					if (mDoctor.getXM().equals(doctorName)) {
						// The break is required because continuing a for-each after removing from
						// the list would throw ConcurrentModificationException.
						list.remove(mDoctor);
						break;
					}
				}
				if (list.size() >= 20) {
					list.remove(19);
				}
				list.add(0, doctor);
			} else {
				if (list.size() >= 20) {
					list.remove(19);
					list.add(0, doctor);
				} else {
					list.add(0, doctor);
				}
			}
		} else {
			// An empty or missing preference starts a fresh list holding only this doctor.
			list.add(doctor);
		}
		com.google.gson.Gson gson = new com.google.gson.Gson();

		// The whole list is rewritten under the same key that parseMyDoctorList reads back.
		String json = gson.toJson(list);
		CommonUtils.savePreference("MyDoctorList", json);
	}

}
