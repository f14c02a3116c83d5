/*
 * Shows the detail lines of one report. initViews reads the title and report id from the launching
 * intent, then init sets up the adapter and sends one background request.
 * getReportDetailDateFinished copies the ReportStore result into the adapter's list.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.view.View;

import com.lenovo.masses.data.ReportStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.ReportDetail;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.publics.xlistview.ListViewForScrollView;
import com.lenovo.masses.ui.adapter.ReportDetailAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告详情
 */
public class LX_GetReportDetailListActivity extends BaseActivity {

	/**
	 * Intent extra keys: REPORT_NAME gives the title and REPORT_ID the report to request.
	 */
	public static final String REPORT_NAME = "reportName";
	public static final String REPORT_ID = "reportId";
	public static final String REPORT_TYPE = "reportType";

	private ListViewForScrollView lvReport;
	private ReportDetailAdapter adapter;
	private List<ReportDetail> listReportDetail = new ArrayList<ReportDetail>();
	private String reportId;

	@Override
	protected void initViews() {
		
		setContentView(R.layout.getreport_detail_activity);
		this.mTopBar.setVisibility(View.VISIBLE);
		this.mBottombar.setVisibility(View.GONE);
		
		this.lvReport = (ListViewForScrollView) this.findViewById(R.id.reportDetail_Listview);

		Intent intent = getIntent();
		this.mTopBar.setTitleText(intent.getStringExtra(REPORT_NAME));
		
		this.reportId = intent.getStringExtra(REPORT_ID);

		init();
	}

	@Override
	protected void initEvents() {
	}

	private void init() {
		
		this.adapter = new ReportDetailAdapter(this.listReportDetail);
		this.lvReport.setAdapter(this.adapter);
		this.getReportDetailDate();
	}

	private void getReportDetailDate() {

		showProgressDialog(R.string.ProgressDialog_string);
		
		ThreadMessage msg = ThreadMessage.createThreadMessage("getReportDetailDateFinished",NetRequestCodes.i_getReportDetail);
		msg.setStringData1(reportId);
		this.sendToBackgroud(msg);		
	}
	
	/**
	 * Results are appended without clearing, which holds because init sends the request once per
	 * screen, so the list starts empty. A null or empty result leaves the list empty and shows a
	 * toast.
	 */
	public void getReportDetailDateFinished(ThreadMessage msg) {
		
		this.hideProgressDialog();
		List<ReportDetail> detail = ReportStore.getReportDetails();	
		if(detail!=null&&detail.size()!=0){
				this.listReportDetail.addAll(detail);
				this.adapter.notifyDataSetChanged();						
			}else{
				CommonUtils.showToast("抱歉,找不到数据！", false);
			}
	}
}
