/*
 * Lists the drugs of one class, paged through pull-to-refresh. One of two requests is used, picked
 * by the TYPE extra: "comm" or "recsue", compared ignoring case. initViews reads the class ID and
 * name from the intent, then init binds the adapter and sends the first request for page 0. A
 * footer pull sets isMore and repeats the matching request for the next page, and stopAtLastPage
 * ends it once the page count of the last DataHolder response is reached. Both finish callbacks
 * append the DataHolder result to the shared list, and a tap opens the drug detail screen.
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
import com.lenovo.masses.domain.HealthDrug;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HealthDrugAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.PullToRefreshView;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见药物
 * 
 * 
 */
public class LX_HealthJKBKDrugListActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private HealthDrugAdapter adapter;
	private ListView lvHealthDrugName;
	private List<HealthDrug> listHealthDrugName = new ArrayList<HealthDrug>();
	PullToRefreshView mPullToRefreshView;
	private boolean isMore = false;
	private PageInfo pageObject = new PageInfo();
	/**
	 * Class ID read from the intent. The recsue request sends this copy, while the comm request
	 * reads the extra again.
	 */
	private String Id;
	public static final String DRUGCLASS_ID = "drugClassId";
	public static final String DRUGCLASS_NAME = "drugClassName";
	/**
	 * The value of this extra picks the request. init and onFooterRefresh call equalsIgnoreCase on
	 * it, so the extra must be present.
	 */
	public static final String TYPE = "type";

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_drugname_activity);
		mTopBar.setVisibility(View.VISIBLE);
		// This title is replaced a few lines later by the class name from the intent.
		mTopBar.setTitle("抢救药物");
		mBottombar.setVisibility(View.GONE);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.ptrvDrug);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setRefreshListener(this, false);
		mTopBar.setTitle(getIntent().getStringExtra(DRUGCLASS_NAME));
		Id = getIntent().getStringExtra(DRUGCLASS_ID);
		lvHealthDrugName = (ListView) findViewById(R.id.drugname_list);
		init();

	}

	@Override
	protected void initEvents() {
		lvHealthDrugName.setOnItemClickListener(new DrugItemClickListener());

	}

	private void init() {
		adapter = new HealthDrugAdapter(listHealthDrugName);
		lvHealthDrugName.setAdapter(adapter);
		// These are two separate checks, not an else-if. A value that matches neither loads
		// nothing.
		if (getIntent().getStringExtra(TYPE).equalsIgnoreCase("comm")) {
			getHealthDrugByCommData();
		}
		if (getIntent().getStringExtra(TYPE).equalsIgnoreCase("recsue")) {
			getHealthDrugByRecsueData();
		}

	}

	/**
	 * Both paths stop once the current page equals the page count of the last response, ending the
	 * footer with a notice. Integer.parseInt throws if that count is not a plain integer.
	 */
	private boolean stopAtLastPage() {
		// Example: current page 3 with page count "3" returns true. Page 2 returns false, and the
		// caller moves on to the next page.
		if (pageObject.getCurrentPage() == Integer.parseInt(DataHolder
				.getDrugData().getPageCount())) {
			hideProgressDialog();
			mPullToRefreshView.onRefreshComplete();
			CommonUtils.showToast("已经是最后一页！", false);
			return true;
		}
		return false;
	}

	// get 常见药物
	private void getHealthDrugByCommData() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msgObj = ThreadMessage.createThreadMessage(
				"getHealthDrugByCommDataFinished",
				NetRequestCodes.i_getHealthDrugByComm);
		// The comm request sends the class ID read straight from the intent.
		msgObj.setStringData1(getIntent().getStringExtra(DRUGCLASS_ID));
		if (isMore) {
			if (stopAtLastPage()) {
				return;
			}
			pageObject.setCurrentPage(pageObject.getNextPage());
		} else {
			pageObject.setCurrentPage(0);
		}
		PageRequestHelper.preparePage(pageObject);
		sendToBackgroud(msgObj);
	}

	/**
	 * Called by name after the comm request completes. An empty page leaves the list as it was and
	 * shows a failure toast.
	 */
	public void getHealthDrugByCommDataFinished(ThreadMessage msgObj) {
		hideProgressDialog();
		mPullToRefreshView.onRefreshComplete();
		List<HealthDrug> listResult = DataHolder.getDrugData().getResult();
		if (listResult == null || listResult.size() == 0) {
			CommonUtils.showToast("获取数据失败！", false);
			return;
		}
		listHealthDrugName.addAll(listResult);
		adapter.notifyDataSetChanged();

	}
	
	// get 抢救药物
	private void getHealthDrugByRecsueData(){
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msgObj = ThreadMessage.createThreadMessage(
				"getHealthDrugByRecsueDataFinished",
				NetRequestCodes.i_getHealthDrugByRecsue);
		if(isMore){
			if (stopAtLastPage()) {
				return;
			}
			pageObject.setCurrentPage(pageObject.getNextPage());
		} else {
			pageObject.setCurrentPage(0);
		}
		
		// The ID is attached after the page is chosen. Only the send below needs it in place.
		msgObj.setStringData1(Id);
		PageRequestHelper.preparePage(pageObject);
		sendToBackgroud(msgObj);
	}

	/**
	 * Does the same append and refresh as the comm callback, since both read
	 * DataHolder.getDrugData().
	 */
	public void getHealthDrugByRecsueDataFinished(ThreadMessage msgObj) {
		hideProgressDialog();
		mPullToRefreshView.onRefreshComplete();
		List<HealthDrug> listResult = DataHolder.getDrugData().getResult();
		if (listResult == null || listResult.size() == 0) {
			CommonUtils.showToast("获取数据失败！", false);
			return;
		}
		listHealthDrugName.addAll(listResult);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After one second, runs the same TYPE dispatch as init, now with isMore set so the next
		// page is fetched.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				isMore = true;
				if (getIntent().getStringExtra(TYPE).equalsIgnoreCase("comm")) {
					getHealthDrugByCommData();
				}
				if (getIntent().getStringExtra(TYPE).equalsIgnoreCase("recsue")) {
					getHealthDrugByRecsueData();
				}
			}
		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull only closes the footer state. No reload happens.
		mPullToRefreshView.onFooterRefreshComplete();

	}

	class DrugItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Passes the drug's name and ID to the detail screen under the plain keys "drugName"
			// and "drugID".
			HealthDrug healthDrug = listHealthDrugName.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("drugName",
					healthDrug.getYM());
			bundle.putString("drugID",
					healthDrug.getYWID());
			startCOActivity(LX_HealthJKBKDrugDetailActivity.class, bundle);

		}
	}

}
