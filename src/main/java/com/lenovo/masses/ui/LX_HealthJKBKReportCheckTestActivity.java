/*
 * Lists the check tests of one category in pages and loads more on pull-up. Id and title come from
 * the "ID" and "Name" extras, and init binds the adapter and requests page 0. Each footer pull
 * sets isMore after a one-second delay and asks for the next page through pageObject, unless the
 * stored page count has been reached. getHealthReportCheckTestDataFinished reads the page from
 * DataHolder and appends its rows. A row click opens the report detail screen with the test's id
 * and name.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.data.PageInfo;
import com.lenovo.masses.data.PageRequestHelper;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthReportCheckTest;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HealthReportCheckTestAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.PullToRefreshView;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 *			健康百科->健康影像->检验报告->大类
 */

public class LX_HealthJKBKReportCheckTestActivity extends BaseActivity
implements PullToRefreshView.OnFooterRefreshListener,
PullToRefreshView.OnHeaderRefreshListener {

	private ListView lvHealthReportCheckTest;
	private String depertmentName;
	/**
	 * Category id sent with every request, later pages included.
	 */
	private String Id;
	
	private HealthReportCheckTestAdapter adapter;

	/**
	 * Backing list of the adapter; clicks index into it by position.
	 */
	private List<HealthReportCheckTest> listHealthReportCheckTest = new ArrayList<HealthReportCheckTest>();

	PullToRefreshView mPullToRefreshView;
	/**
	 * Set true by the first footer pull and never reset, so every later request asks for the next
	 * page.
	 */
	private boolean isMore = false;
	/**
	 * Page state kept across requests, so each next page index is taken from the previous one.
	 */
	private PageInfo pageObject = new PageInfo();

	public static final String Name="Name";
	public static final String ID="ID";
	
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_reprot_check_test_activity);
		
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		
		Intent intent = getIntent();
		depertmentName = intent.getStringExtra(Name);
		mTopBar.setTitle(depertmentName);
		Id = intent.getStringExtra(ID);
		lvHealthReportCheckTest = (ListView) findViewById(R.id.lv_reprot_checktest);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.ptrvDisease);
		mPullToRefreshView.setOnHeaderRefreshListener(this, false);
		mPullToRefreshView
				.setOnFooterRefreshListener(this);
		init();
	}

	@Override
	protected void initEvents() {
		lvHealthReportCheckTest.setOnItemClickListener(new ReportCheckTestItemClickListener());

	}

	private void init() {
		adapter = new HealthReportCheckTestAdapter(
				listHealthReportCheckTest);
		lvHealthReportCheckTest.setAdapter(adapter);
		getHealthReportCheckTestData();
	}

	class ReportCheckTestItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			HealthReportCheckTest listItem = listHealthReportCheckTest.get(position);
			// 把数据传递到下一个页面
			Bundle b=new Bundle();
			// The detail screen is given the keys "Id" and "reportName", which differ from the
			// "ID" and "Name" keys this screen reads.
			b.putString("Id", listItem.getHYDXQID());
			b.putString("reportName", listItem.getHYDMC());

			startCOActivity(
					LX_HealthJKBKReportDetailActivity.class, b);
		}
	}

	private void getHealthReportCheckTestData() {

		showProgressDialog(R.string.ProgressDialog_string);

		ThreadMessage tm = ThreadMessage.createThreadMessage(
				"getHealthReportCheckTestDataFinished",
				NetRequestCodes.i_getHealthReportCheckTest);

		if (isMore) {
			// Stops when the current page equals the parsed page count of the last result. With a
			// count of "2" and current page 2, it only shows the last-page toast and ends the
			// footer refresh. This branch reads the page stored by an earlier result.
			if (pageObject.getCurrentPage() == Integer
					.parseInt((DataHolder.getReportCheckTestPage())
							.getPageCount())) {
				hideProgressDialog();
				mPullToRefreshView.onFooterRefreshComplete();
				CommonUtils.showToast("已经是最后一页！", false);

				return;
			}
			pageObject.setPageIndex(pageObject.getNextPageIndex());
		} else {
			pageObject.setPageIndex(0);
		}
		// Id is attached after the end-of-pages check, so a stopped footer load sends nothing.
		tm.setStringData1(Id);
		PageRequestHelper.setPageInfo(pageObject);
		sendToBackgroud(tm);
	}

	public void getHealthReportCheckTestDataFinished(ThreadMessage tm) {

		hideProgressDialog();
		// The footer refresh is ended for every answer, including the first load and failures.
		mPullToRefreshView.onFooterRefreshComplete();
		List<HealthReportCheckTest> listDatas = (DataHolder
				.getReportCheckTestPage()).getResult();

		// An empty page is reported as a failure, and the rows already shown stay.
		if (listDatas==null||listDatas.size()==0) {
			CommonUtils.showToast("获取数据失败！", false);
		}
		else {		
			mPullToRefreshView.onHeaderRefreshComplete();
			// Rows are always appended; no path in this screen replaces the list.
			listHealthReportCheckTest.addAll(listDatas);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// A pull-down only ends its indicator; it does not reload.
		mPullToRefreshView.onHeaderRefreshComplete();

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// isMore is set inside the delayed task, so the next page is requested one second after
		// the pull.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {

				isMore = true;
				getHealthReportCheckTestData();
			}
		}, 1000);
	}

}
