/*
 * Shows a paged list of first-aid items for the category id and title passed in the intent.
 * getHealthFirstaidClassData picks the page, stores it in PageRequestHelper and posts a
 * ThreadMessage naming getHealthFirstaidClassDataFinished. That callback reads ArticleStore and
 * appends the items. A footer pull loads the next page after one second, and tapping a row opens
 * LX_HealthJKBKFirstaidClassDetailTextActivity with the item's id and name.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.ArticleStore;
import com.lenovo.masses.data.PageInfo;
import com.lenovo.masses.data.PageRequestHelper;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthFirstaidClass;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HealthFirstaidClassAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.PullToRefreshView;
import com.lenovo.masses.view.PullToRefreshView.OnFooterRefreshListener;
import com.lenovo.masses.view.PullToRefreshView.OnHeaderRefreshListener;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 急救知识
 * */
public class LX_HealthJKBKFirstaidClassActivity extends BaseActivity
		implements
			OnFooterRefreshListener,
			OnHeaderRefreshListener {
	/**
	 * Intent extra keys for the title and the category id.
	 */
	public static final String Name = "Name";
	public static final String ID = "ID";
	private ListView lvHealthFirstaidClass;
	private HealthFirstaidClassAdapter adapter;
	private List<HealthFirstaidClass> listHealthFirstaidClass = new ArrayList<HealthFirstaidClass>();
	PullToRefreshView mPullToRefreshView;
	private String depertmentName;
	private String Id;
	/**
	 * Starts false, so the first request asks for page 0; only onFooterRefresh sets it, and it
	 * sets it to true.
	 */
	private boolean isMore = false;
	private PageInfo pageObject = new PageInfo();

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_firstaid_searchclass_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		Intent intent = getIntent();
		depertmentName = intent.getStringExtra(Name);
		mTopBar.setTitleText(depertmentName);
		Id = intent.getStringExtra(ID);

		lvHealthFirstaidClass = (ListView) findViewById(R.id.lv_firstaid_searchclass);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.ptrvfirstaid_searchclass);
		mPullToRefreshView.setOnHeaderRefreshListener(this, false);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		init();
	}

	@Override
	protected void initEvents() {
		lvHealthFirstaidClass
				.setOnItemClickListener(new FirstaidClassItemClickListener());
	}

	private void init() {
		adapter = new HealthFirstaidClassAdapter(listHealthFirstaidClass);
		lvHealthFirstaidClass.setAdapter(adapter);
		getHealthFirstaidClassData();
	}

	private void getHealthFirstaidClassData() {
		this.showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage message = ThreadMessage.createThreadMessage(
				"getHealthFirstaidClassDataFinished",
				NetRequestCodes.i_getHealthFirstaidClassData);
		if (isMore) {
			// Compares the last requested index with the page count from the previous result; when
			// they are equal, for example 3 and "3", nothing is sent. A non-numeric count throws
			// NumberFormatException.
			if (pageObject.getPageIndex() == Integer.parseInt(ArticleStore.getFirstaidClassResult()
					.getPageCount())) {
				// The callback will not run on this path, so the dialog and the footer are closed
				// here.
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
		// The category id rides in the message, and the page goes through PageRequestHelper.
		message.setStringData1(Id);
		PageRequestHelper.setPageInfo(pageObject);
		sendToBackgroud(message);
	}

	public void getHealthFirstaidClassDataFinished(ThreadMessage msg) {
		this.hideProgressDialog();
		// The footer is completed before the result is checked, so an empty page also stops the
		// spinner.
		mPullToRefreshView.onFooterRefreshComplete();
		List<HealthFirstaidClass> list = ArticleStore.getFirstaidClassResult().getResult();
		// A null or empty page leaves the shown list unchanged.
		if (list == null || list.size() == 0) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {
			// Pages are appended without clearing, so each new page lands below the earlier ones.
			listHealthFirstaidClass.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	class FirstaidClassItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes listHealthFirstaidClass, the list the adapter was built on.
			HealthFirstaidClass hfc = listHealthFirstaidClass.get(position);
			Bundle bundle = new Bundle();
			bundle.putString(LX_HealthJKBKFirstaidClassDetailTextActivity.ID,
					hfc.getJJZSID());
			bundle.putString(
					LX_HealthJKBKFirstaidClassDetailTextActivity.Firstaid_NAME,
					hfc.getJJMC());
			startCOActivity(LX_HealthJKBKFirstaidClassDetailTextActivity.class,
					bundle);
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Sets isMore and requests the next page one second after the pull.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				isMore = true;
				getHealthFirstaidClassData();
			}
		}, 1000);
	}
}
