/*
 * Lists a doctor's schedule entries by day, asks for confirmation on entries with a special focus
 * or a fee of 50 or more, and opens LX_YuYueDoctorArrangeActivity for the chosen entry. init
 * attaches the list adapter and requests the schedule, adding an age derived from the logged-in
 * user's certificate number when one is available. When the schedule arrives, the first entry's
 * YSYHID is stored in ysyhid and used for the introduction request, so the introduction is only
 * fetched when at least one entry comes back. start2Activity maps the chosen entry's fields onto
 * the extra keys the next screen reads.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.DoctorArrangeByDay;
import com.lenovo.masses.domain.DoctorIntroduction;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.DoctorArrangeByDayAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_YuYueDoctorArrangeByDayActivity extends BaseActivity {

	private TextView tvDoctorIntrodution;
	private TextView tvIntrodution_more;
	private List<DoctorArrangeByDay> listDoctorArrangebyDay = new ArrayList<DoctorArrangeByDay>();
	private ListView lvDoctorArrangeByDay;
	private DoctorArrangeByDayAdapter adapter;
	private String doctorId;
	private String doctorName;
	private String depertmentName;
	// 医生用户ID
	private String ysyhid;

	@Override
	protected void initViews() {
		setContentView(R.layout.yuyue_doctor_arrangebyday_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);

		lvDoctorArrangeByDay = (ListView) findViewById(R.id.DoctorArrangebyDay_listview);
		tvDoctorIntrodution = (TextView) findViewById(R.id.doctorIntrodution);
		tvIntrodution_more = (TextView) findViewById(R.id.tvIntrodution_more);
		Intent intent = getIntent();
		doctorId = intent.getStringExtra("DoctorId");
		doctorName = intent.getStringExtra("DoctorName");
		// "DepartnentName" must match the key put by LX_YuYueDoctorSearchActivity; doctorId here
		// is the RYKID from the search result.
		depertmentName = intent.getStringExtra("DepartnentName");
		init();
	}

	@Override
	protected void initEvents() {
		lvDoctorArrangeByDay
				.setOnItemClickListener(new DoctorArrangeByDayItemClickListener());

		tvIntrodution_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

	class DoctorArrangeByDayItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			final DoctorArrangeByDay doctorArrangeByDay = listDoctorArrangebyDay
					.get(position);
			// SYH is compared as the string "0", and such an entry is blocked with a toast instead
			// of proceeding.
			if (doctorArrangeByDay.getSYH().equalsIgnoreCase("0")) {
				CommonUtils.showToast("没有号源，请选择其他排班进行预约！", false);
			} else {
				// The combined check must come first, otherwise the focus-only branch would catch
				// it. For example, empty ZBYY with XMJE 30 skips all dialogs and opens the next
				// screen directly, while empty ZBYY with XMJE 60 shows the fee dialog built from
				// ZLLX.
				if (!CommonUtils.isEmpty(doctorArrangeByDay.getM_YSPB().getZBYY()) && doctorArrangeByDay.getM_YSPB().getXMJE() >= 50) {

					new AlertDialog.Builder(LX_YuYueDoctorArrangeByDayActivity.this)
					.setTitle("提示")
					.setMessage(
							"本排班专看【" + doctorArrangeByDay.getM_YSPB().getZBYY()
									+ "】，挂号费为【"
									+ doctorArrangeByDay.getM_YSPB().getXMJE()
									+ "】元 确定要预约吗？\n\n注意:具体金额以医院提供的票据为准")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Booking continues only from the positive button;
													// the negative button's empty listener just lets the
													// dialog close.
													start2Activity(doctorArrangeByDay);
												}
											})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
								}
							}).create().show();
				} else if(!CommonUtils.isEmpty(doctorArrangeByDay.getM_YSPB().getZBYY())) {
					new AlertDialog.Builder(LX_YuYueDoctorArrangeByDayActivity.this)
					.setTitle("提示")
					.setMessage("本排班专看【" + 
							doctorArrangeByDay.getM_YSPB().getZBYY() +
							"】， 确定要预约吗？" )
							.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									start2Activity(doctorArrangeByDay);
								}
							})
							.setNegativeButton("取消",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								}
							}).create().show();
				} else if (doctorArrangeByDay.getM_YSPB().getXMJE() >= 50) {
					new AlertDialog.Builder(LX_YuYueDoctorArrangeByDayActivity.this)
					.setTitle("提示")
					.setMessage(
							"本排班为【" + doctorArrangeByDay.getM_YSPB().getZLLX()
							+ "】挂号费为【"
							+ doctorArrangeByDay.getM_YSPB().getXMJE()
							+ "】元 确定要预约吗？\n\n注意:具体金额以医院提供的票据为准")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											start2Activity(doctorArrangeByDay);
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create().show();
				} else {

					start2Activity(doctorArrangeByDay);
				}

			}
		}

	}

	private void init() {
		mTopBar.setTitle(doctorName);
		adapter = new DoctorArrangeByDayAdapter(listDoctorArrangebyDay);
		lvDoctorArrangeByDay.setAdapter(adapter);
		getDoctorArrangeByDayDate();
	}

	/**
	 * Depends on ysyhid being set by getDoctorArrangeByDayDateFinished, and shows no progress
	 * dialog of its own.
	 */
	private void getDoctorIntroductionData() {
		ThreadMessage threadMessage = ThreadMessage.createThreadMessage(
				"getDoctorIntroductionDataFinished",
				NetRequestCodes.i_getDoctorIntroduction);
		threadMessage.setStringData1(ysyhid);
		sendToBackgroud(threadMessage);
	}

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

	private void getDoctorArrangeByDayDate() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage threadMessage = ThreadMessage.createThreadMessage(
				"getDoctorArrangeByDayDateFinished",
				NetRequestCodes.i_getDoctorArrangeByDay);
		threadMessage.setStringData1(doctorId);
		// 获取登陆人的年龄,传递给服务器
		if (CommonUtils.isLoggedIn() && CommonUtils.hasUserInfo()) {
			String certNO = CommonUtils.getCertNo();
			// 计算出对应的年龄
			String calculateAge = CommonUtils.calculateAge(certNO, "80");
			threadMessage.setStringData2(calculateAge);
		}

		sendToBackgroud(threadMessage);
	}

	public void getDoctorArrangeByDayDateFinished(ThreadMessage msg) {
		hideProgressDialog();
		List<DoctorArrangeByDay> result = UserSession.getDoctorArrangeByDayList();
		// On an empty or null result the previous entries stay displayed and ysyhid is left
		// unchanged.
		if (result == null || result.size() == 0) {
			CommonUtils.showToast("暂无该医生排班信息", false);

		} else {
			listDoctorArrangebyDay.clear();
			listDoctorArrangebyDay.addAll(result);
			adapter.notifyDataSetChanged();
			// 取得当前doctorList第0个的医生用户ID 并取得简介
			ysyhid = result.get(0).getM_YSPB().getYSYHID();
			getDoctorIntroductionData();
		}
	}

	/**
	 * Extra mapping: doctorId takes the entry's YSYHID, arrangeId takes PBID, date takes SBSJ, and
	 * RYKID receives this screen's doctorId, which the next screen stores when saving the doctor.
	 */
	public void start2Activity(DoctorArrangeByDay arr) {
		Bundle bundle = new Bundle();
		// 设置ysyhid
		bundle.putString("doctorId", arr.getM_YSPB().getYSYHID());
		bundle.putString("doctorName", arr.getM_YSPB().getYSXM());
		bundle.putString("arrangeId", arr.getM_YSPB().getPBID());
		bundle.putString("date", arr.getM_YSPB().getSBSJ());
		bundle.putString("depertmentName", depertmentName);
		bundle.putString("RYKID", doctorId);
		startCOActivity(LX_YuYueDoctorArrangeActivity.class, bundle);
	}

}
