/*
 * Shows the first level of drug categories, loaded page by page. The opening load asks for page 0.
 * Each footer pull asks for the next page until the page count from the last response is reached.
 * Responses arrive in getHealthDrugClassDataFinished, which appends the rows from DataHolder's
 * paged data. Tapping a row opens the second-level category screen with that category's ID and
 * name.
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
import com.lenovo.masses.domain.HealthDrugClassPage;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.HealthDrugClassAdapter2;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.PullToRefreshView;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_HealthJKBKDrugClassPagesActivity extends BaseActivity
		implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private List<HealthDrugClassPage> listHealthDrugClass = new ArrayList<HealthDrugClassPage>();
	private ListView lvHealthDrugClass;
	private HealthDrugClassAdapter2 adapter;
	PullToRefreshView mPullToRefreshView;
	/**
	 * Stays false for the opening load and becomes true on the first footer pull. It decides
	 * whether the request moves to the next page or starts at 0.
	 */
	private boolean isMore = false;
	/**
	 * Keeps the requested page index between calls.
	 */
	private PageInfo pageObject = new PageInfo();

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_drugclass_pages_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("药物分类");
		mBottombar.setVisibility(View.GONE);
		lvHealthDrugClass = (ListView) findViewById(R.id.drugclass_list);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.ptrvDrug);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this, false);

		init();
	}

	@Override
	protected void initEvents() {
		lvHealthDrugClass
				.setOnItemClickListener(new DrugClassPageItemClickListener());
	}

	
	class DrugClassPageItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			HealthDrugClassPage hdc = listHealthDrugClass.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("drugClassId", hdc.getYWID());
			bundle.putString("drugClassName", hdc.getFL());
			// Opens the second-level class screen and passes this category's YWID and FL values.
			startCOActivity(LX_HealthJKBKDrugSecondClass.class, bundle);
		}
	}

	private void init() {
		// The adapter wraps the same list the callback appends to.
		adapter = new HealthDrugClassAdapter2(listHealthDrugClass);
		lvHealthDrugClass.setAdapter(adapter);
		getHealthDrugClassData();
	}

	private void getHealthDrugClassData() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage message = ThreadMessage.createThreadMessage(
				"getHealthDrugClassDataFinished",
				NetRequestCodes.i_getHealthDrugFirstClassData);
		if (isMore) {
			// The page count is parsed from the previous response held in DataHolder. When the
			// current index equals it, the request is skipped and the footer spinner is stopped.
			if (pageObject.getPageIndex() == (Integer.parseInt(DataHolder
					.getHealthDrugClassPageData().getPageCount()))) {
				hideProgressDialog();
				mPullToRefreshView.onFooterRefreshComplete();
				CommonUtils.showToast("已经是最后一页！",false);
				return;
			} else {
				pageObject.setPageIndex(pageObject.getNextPageIndex());
			}
		} else {
			// The opening load starts at page 0.
			pageObject.setPageIndex(0);
		}

		// The page must be set before sending so that the background request uses it.
		PageRequestHelper.setPageInfo(pageObject);
		sendToBackgroud(message);
	}

	@SuppressWarnings("unchecked")
	public void getHealthDrugClassDataFinished(ThreadMessage message) {
		hideProgressDialog();
		// The footer spinner is stopped before the result is checked, so it also stops on failure.
		mPullToRefreshView.onFooterRefreshComplete();
		List<HealthDrugClassPage> temporaryHealthDrugClassList = (List<HealthDrugClassPage>) DataHolder
				.getHealthDrugClassPageData().getResult();
		if (temporaryHealthDrugClassList == null
				|| temporaryHealthDrugClassList.size() == 0) {
			// An empty or missing page shows a failure toast and leaves the loaded rows in place.
			CommonUtils.showToast("获取数据失败！", false);
		} else {

			// Each page is appended to the end of the rows already loaded.
			listHealthDrugClass.addAll(temporaryHealthDrugClassList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The next page is requested after a 1000 ms delay, and isMore is set inside the runnable.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				isMore = true;
				getHealthDrugClassData();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull completes at once and reloads nothing.
		mPullToRefreshView.onHeaderRefreshComplete();
	}

}
