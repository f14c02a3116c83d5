/*
 * Shows the outpatient waiting queue for one schedule, whose id and doctor name come from the PBID
 * and YSXM extras. initEvents builds the layout and starts a first fetch with a progress dialog.
 * Results are read in getPBYYPDFinished from UserSession and refill the two-column grid. While the
 * screen is resumed, a Handler runnable refetches without a dialog, first after 10 s and then
 * every 60 s, and onPause removes it.
 */
package com.lenovo.masses.ui;

import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MZQueue;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.MZQueueAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 门诊排队候诊
 * 
 */

public class LX_MZQueueActivity extends BaseActivity {

	private GridView gvQueue;
	private TextView doctorIntrodution;
	private MZQueueAdapter adapter;

	// 排班编号、医生姓名
	public static final String PBID = "PBID";
	public static final String YSXM = "YSXM";
	private TextView tvworkDate;
	private String pbid = "", ysxm = "";
	private List<MZQueue> listMZQueue = new ArrayList<MZQueue>();
	private Handler handler;

	public LX_MZQueueActivity() {
		// A Handler created in the constructor is bound to the creating thread's looper, which is
		// the main thread for an activity, so the refresh runs there.
		handler = new Handler();
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {

		setContentView(R.layout.yuyue_doctor_arrange_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		pbid = getIntent().getStringExtra(LX_MZQueueActivity.PBID);
		ysxm = getIntent().getStringExtra(YSXM);
		mTopBar.setTitleText("排队候诊");

		gvQueue = (GridView) findViewById(R.id.gvDoctorArrange);
		gvQueue.setNumColumns(2);
		adapter = new MZQueueAdapter(listMZQueue);
		gvQueue.setAdapter(adapter);
		doctorIntrodution = (TextView) findViewById(R.id.doctorIntrodution);
		doctorIntrodution.setText(ysxm + " 医生的排队候诊详情,本页面的候诊情况每分钟刷新一次!");

		tvworkDate = (TextView) findViewById(R.id.tvworkDate);
		tvworkDate.setText("候诊情况");
		getPBYYPD(true);
	}

	private void getPBYYPD(boolean isShowDialog) {
		if (isShowDialog) {
			showProgressDialog(R.string.ProgressDialog_string);
		}

		ThreadMessage tm = ThreadMessage.createThreadMessage(
				"getPBYYPDFinished", NetRequestCodes.i_getPBYYPD);
		tm.setStringData1(pbid);
		sendToBackgroud(tm);
	}

	public void getPBYYPDFinished(ThreadMessage msg) {
		// A null or empty result keeps the grid's previous rows and only shows a toast.
		hideProgressDialog();
		List<MZQueue> list = UserSession.getMZQueueList();
		if (CommonUtils.isNotNull(list) && list.size() != 0) {
			listMZQueue.clear();
			listMZQueue.addAll(list);
			adapter.notifyDataSetChanged();// 数据源改变
		} else {
			CommonUtils.showToast("抱歉,暂时找不到候诊数据!", false);
		}
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			getPBYYPD(false);
			// The runnable reposts itself, so the refresh repeats every 60 s until onPause removes
			// it.
			handler.postDelayed(this, 60000);// 打开定时器，60s后执行
		}
	};

	@Override
	protected void onResume() {// 开始定时刷新
		super.onResume();
		// The first timed refresh waits 10 s after resuming; because onPause removes the pending
		// run, no fetch is scheduled while the screen is paused.
		handler.postDelayed(runnable, 1000 * 10);
	}

	@Override
	protected void onPause() {// 停止定时刷新
		super.onPause();
		handler.removeCallbacks(runnable);
	}

}
