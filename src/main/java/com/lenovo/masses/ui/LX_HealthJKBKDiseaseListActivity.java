/*
 * Loads a paged list of diseases in one of three modes chosen by the "type" extra: "comm" for
 * common diseases, "bodyPart" with a body part id, or "department" with a department id. init sets
 * the title and starts the first request for that mode. Each request method picks the page index,
 * publishes it through PageRequestHelper and queues a background message. The message's callback
 * appends the result of DataHolder's disease page to listDisease. Pulling up the footer sets
 * isMore and re-enters the same request method for the next page, while pulling down the header
 * only ends the refresh animation.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.data.PageInfo;
import com.lenovo.masses.data.PageRequestHelper;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.Disease;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.DiseaseAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.PullToRefreshView;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 概述：查询疾病列表
 ***/
public class LX_HealthJKBKDiseaseListActivity extends BaseActivity  
implements PullToRefreshView.OnFooterRefreshListener, 
PullToRefreshView.OnHeaderRefreshListener{
	
	/**
	 * The values "comm", "bodyPart" and "department" are compared ignoring case.
	 */
	public final static String TYPE = "type";//类别
	
	public final static String BODY_PART_ID = "bodyPartId";//部位id
	
	public final static String DEPERTMENT_ID = "departmentId";//科室id
	
	public final static String BODY_PART_NAME = "bodyPartName";//部位名称
	
	/**
	 * Same key string as DEPERTMENT in LX_HealthJKBKBodyPartListActivity, so senders and this
	 * screen agree on it.
	 */
	public final static String DEPERTMENT_NAME = "departmentNmae";//科室名称
	
	PullToRefreshView mPullToRefreshView;//下拉刷新控件
	
	private ListView lvDisease;//列表信息
	
	private DiseaseAdapter adapter;
	
	private String type;
	
	private String bodyPartId;//部位id
	
	private String departmentId;//科室id
	
	/**
	 * False for the first load, so paging starts at index 0; the first footer pull sets it to
	 * true, and it is never cleared afterward.
	 */
	private boolean isMore = false;//加载更多
	
	/**
	 * Holds the current page index across requests; all three modes share this one object.
	 */
	private PageInfo pageObject = new PageInfo();//分页对象
	
	private List<Disease> listDisease = new ArrayList<Disease>();//存储查询疾病
	/*****
	 * 初始化控件
	 *****/
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_disease_listactivity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		
		// Read once here; both init and onFooterRefresh branch on it.
		type = getIntent().getStringExtra(TYPE);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.ptrvDisease);
		mPullToRefreshView.setOnHeaderRefreshListener(this, false);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		lvDisease = (ListView) findViewById(R.id.lvDisease);
		
		init();
	}

	/*****
	 * 活动事件
	 *****/
	@Override
	protected void initEvents() {
		lvDisease.setOnItemClickListener(new DiseaseListItemClickListener());
	}

	/*****
	 * 初始化数据
	 *****/
	private void init(){
		adapter = new DiseaseAdapter(listDisease);
		lvDisease.setAdapter(adapter);
		
		// A non-null type that matches none of the three values leaves the title unset and the
		// list empty, with no request sent.
		if (type.equalsIgnoreCase("comm")) {
			mTopBar.setTitle("常见疾病");
			getCommDiseaseDate();
		} else if (type.equalsIgnoreCase("bodyPart")) {
			mTopBar.setTitle(getIntent().getStringExtra(BODY_PART_NAME));
			bodyPartId = getIntent().getStringExtra(BODY_PART_ID);
			getDiseaseByBodyPartDate();
		} else if (type.equalsIgnoreCase("department")) {
			mTopBar.setTitle(getIntent().getStringExtra(DEPERTMENT_NAME));
			departmentId = getIntent().getStringExtra(DEPERTMENT_ID);
			getDiseaseByDepartmentDate();
		}
	}

	/*****
	 * 获取常用列表信息
	 *****/
	private void getCommDiseaseDate(){
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage message = ThreadMessage.createThreadMessage(
				"getCommDiseaseDateFinished", NetRequestCodes.i_getCommDisease);
		
		// Until a page has been loaded into DataHolder, even a footer pull restarts at index 0.
		if (isMore && DataHolder.getDiseasePage() != null) {
			// The page count is stored as text and parsed here, so a non-numeric value throws
			// NumberFormatException. For example, with a count of "3" and the index at 3, no
			// request is sent and the last-page toast shows.
			if (pageObject.getPageIndex() == Integer.parseInt(DataHolder.getDiseasePage().getPageCount())) {
				hideProgressDialog();
				mPullToRefreshView.onFooterRefreshComplete();
				CommonUtils.showToast("已经是最后一页！", false);
				return;
			} else {
				pageObject.setPageIndex(pageObject.getNextPageIndex());
			}
		} else {
			pageObject.setPageIndex(0);
		}
		
		// The page is set before the message is queued, so the request uses the index chosen
		// above.
		PageRequestHelper.setPageInfo(pageObject);
		this.sendToBackgroud(message);
	}
	/*****
	 * 获取常用列表信息
	 *****/
	public void getCommDiseaseDateFinished(ThreadMessage message) {
		hideProgressDialog();
		// The footer spinner is closed before the result is checked, so it stops after both full
		// and empty results.
		mPullToRefreshView.onFooterRefreshComplete();
		// Reads the page shared in DataHolder; the callbacks of all three modes read this same
		// page.
		List<Disease> list = DataHolder.getDiseasePage().getResult();
		if (list!=null && list.size()!=0) {
			// Appends, so each further page extends the rows already shown.
			listDisease.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			CommonUtils.showToast("对不起,没有找到数据！", false);
		}
	}
	/*****
	 * 获取按部位列表信息
	 *****/
	private void getDiseaseByBodyPartDate(){
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage message = ThreadMessage.createThreadMessage(
				"getDiseaseByBodyPartDateFinished", NetRequestCodes.i_getDiseaseByBodyPart);
		// The body part id travels as the message's first string datum.
		message.setStringData1(bodyPartId);
		
		if (isMore && DataHolder.getDiseasePage() != null) {
			if (pageObject.getPageIndex() == Integer.parseInt(DataHolder.getDiseasePage().getPageCount())) {
				hideProgressDialog();
				mPullToRefreshView.onFooterRefreshComplete();
				CommonUtils.showToast("已经是最后一页！", false);
				return;
			} else {
				pageObject.setPageIndex(pageObject.getNextPageIndex());
			}
		} else {
			pageObject.setPageIndex(0);
		}
		
		PageRequestHelper.setPageInfo(pageObject);
		this.sendToBackgroud(message);
	}
	/*****
	 * 获取按部位列表信息
	 *****/
	public void getDiseaseByBodyPartDateFinished(ThreadMessage message) {
		hideProgressDialog();		
		List<Disease> list = DataHolder.getDiseasePage().getResult();		
		mPullToRefreshView.onFooterRefreshComplete();
		if (list!=null && list.size()!=0) {
			listDisease.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			CommonUtils.showToast("对不起,没有找到数据！", false);
		}
	}
	/*****
	 * 获取按科室列表信息
	 *****/
	private void getDiseaseByDepartmentDate(){
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage message = ThreadMessage.createThreadMessage(
				"getDiseaseByDepartmentDateFinished", NetRequestCodes.i_getDiseaseByDepartment);
		// The department id travels the same way as the body part id does in the by-part request.
		message.setStringData1(departmentId);
		
		if (isMore && DataHolder.getDiseasePage() != null) {
			if (pageObject.getPageIndex() == Integer.parseInt(DataHolder.getDiseasePage().getPageCount())) {
				hideProgressDialog();
				mPullToRefreshView.onFooterRefreshComplete();
				CommonUtils.showToast("已经是最后一页！", false);
				return;
			} else {
				pageObject.setPageIndex(pageObject.getNextPageIndex());
			}
		} else {
			pageObject.setPageIndex(0);
		}
		
		PageRequestHelper.setPageInfo(pageObject);
		this.sendToBackgroud(message);
	}
	/*****
	 * 获取按科室列表信息
	 *****/
	public void getDiseaseByDepartmentDateFinished(ThreadMessage message) {
		hideProgressDialog();		
		List<Disease> list = DataHolder.getDiseasePage().getResult();		
		mPullToRefreshView.onFooterRefreshComplete();
		if (list!=null && list.size()!=0) {
			listDisease.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			CommonUtils.showToast("对不起,没有找到数据！", false);
		}
	}
	/*****
	 * 点击加载更多
	 *****/
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits 1000 ms, then runs the request on the view's UI thread.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Marks the following request as a next-page load instead of a restart at index 0.
				isMore = true;
				if (type.equalsIgnoreCase("comm")) {
					getCommDiseaseDate();
				} else if (type.equalsIgnoreCase("bodyPart")) {
					getDiseaseByBodyPartDate();
				} else if (type.equalsIgnoreCase("department")) {
					getDiseaseByDepartmentDate();
				} 
			}
		}, 1000);
	}
	/*****
	 * 下拉刷新
	 *****/
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Ends the header animation at once; no data is reloaded.
		mPullToRefreshView.onHeaderRefreshComplete();
	}
	/***
	 * 疾病列表点击事件
	 */
	class DiseaseListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {	
			// The position indexes listDisease, which backs the adapter.
			Disease obj = listDisease.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("diseaseName", obj.getJBMC());
			bundle.putString("diseaseID", obj.getJBID());
			startCOActivity(LX_IntelligentDiagnosisDiseaseDetailActivity.class,bundle);
		}
	}
}
