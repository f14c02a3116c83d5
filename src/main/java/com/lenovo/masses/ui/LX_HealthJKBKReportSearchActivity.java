/*
 * Searches lab report items by keyword and shows the results in a pull-to-refresh list that loads
 * page by page. initViews fills the search box from the CONDITION extra and runs the first search.
 * The search button or keyboard action starts a new search, while pulling up the footer asks for
 * the next page. getReportByConditionData sets the page in the shared pageObject according to
 * isMore and sends the request. getReportByConditionDataFinished then replaces or extends
 * listReport from the DataHolder result, and tapping an item opens the detail screen.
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
import com.lenovo.masses.view.PullToRefreshView.OnFooterRefreshListener;
import com.lenovo.masses.view.PullToRefreshView.OnHeaderRefreshListener;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_HealthJKBKReportSearchActivity extends BaseActivity implements
		OnFooterRefreshListener, OnHeaderRefreshListener {

	private ListView lvReport;
	/**
	 * This list is shared with the adapter and changed in place, so notifyDataSetChanged shows the
	 * changes.
	 */
	private List<HealthReportCheckTest> listReport = new ArrayList<HealthReportCheckTest>();
	private HealthReportCheckTestAdapter adapter;
	public static final String CONDITION = "condition";
	public static final String ID = "Id";
	private Intent intent = null;
	private EditText etSearch;
	private Button ibSearch;
	/**
	 * Set true by a footer pull and false by a new search. It decides both the page index sent and
	 * whether results replace or extend the list.
	 */
	private boolean isMore = false;
	private PageInfo pageObject = new PageInfo();

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_report_search_listactivity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitle("化验单查询");
		intent = getIntent();
		    
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.ptrvDisease);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setRefreshListener(this, false);
		lvReport = (ListView) findViewById(R.id.lv_report_search);
		etSearch = (EditText) findViewById(R.id.search_et);
		ibSearch=(Button) findViewById(R.id.search_btn);
		// The keyword from the main screen becomes the box's text, which getReportByConditionData
		// reads as the query.
		etSearch.setText(intent.getStringExtra(CONDITION));
		adapter = new HealthReportCheckTestAdapter(listReport);
		lvReport.setAdapter(adapter);
		getReportByConditionData();
	}

	@Override
	protected void initEvents() {
		lvReport.setOnItemClickListener(new SearchItemClickListener());
		ibSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!"".equalsIgnoreCase(etSearch.getText().toString().trim()) && etSearch.getText().toString()!=null){
					isMore=false;
				    getReportByConditionData();
				}else{
					CommonUtils.showToast("请输入查找关键字！", false);
				}
				
				
			}
		});
		
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event == null ? actionId == EditorInfo.IME_ACTION_SEND
						: event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (!"".equalsIgnoreCase(etSearch.getText().toString()
							.trim()) && etSearch.getText().toString() != null) {
						isMore=false;
						getReportByConditionData();
						return true;
					} else {
						CommonUtils.showToast("请输入查找关键字！", false);
					}
				}
				return false;
			}
		});
	}
	
    PullToRefreshView mPullToRefreshView;

	class SearchItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes listReport directly, which lines up with the rows because the
			// adapter was built on the same list.
			HealthReportCheckTest obj = listReport.get(position);
			Bundle bundle = new Bundle();
			// The keys are the detail screen's own constants, which it reads back from its intent.
			bundle.putString(LX_HealthJKBKReportDetailActivity.REPORT_NAME,obj.getHYDMC());
			bundle.putString(LX_HealthJKBKReportDetailActivity.ID, obj.getHYDXQID());
			startCOActivity(LX_HealthJKBKReportDetailActivity.class, bundle);
		}
	}

	private void getReportByConditionData() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getReportByConditionDataFinished",
				NetRequestCodes.i_getReportdByCondition);
		msg.setStringData1(etSearch.getText().toString().trim());

		
		if (isMore==true) {
			// stop when the last page has already been loaded
			if (pageObject.getPage() == Integer.parseInt(DataHolder
					.getReportSearchResult().getPageCount())) {
				// No callback will follow on this path, so the dialog and footer loading state are
				// closed here.
				hideProgressDialog();
				mPullToRefreshView.finishLoadMore();
				CommonUtils.showToast("已经是最后一页！", false);
				return;
			} else {
				pageObject.setPageIndex(pageObject.getPageIndex() + 1);
			}
		} else {
			// A new search always restarts at page index 0.
			pageObject.setPageIndex(0);
		}
	  // pageObject is attached only after its index is settled for this call.
	  PageRequestHelper.attachPage(pageObject);
		sendToBackgroud(msg);
	}

	/**
	 * Stops the footer loading state whatever the outcome. An empty result leaves listReport as it
	 * was, even after a new search, since clearing happens only in the non-empty branch.
	 */
	public void getReportByConditionDataFinished(ThreadMessage msg) {
		List<HealthReportCheckTest> data = DataHolder.getReportSearchResult()
				.getResult();
		hideProgressDialog();
		mPullToRefreshView.finishLoadMore();
		if (data == null || data.size() == 0) {
			CommonUtils.showToast("未找到相关记录！", false);
		} else {
			if (isMore==false) {
				listReport.clear();
			}
			listReport.addAll(data);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
        // The next-page request runs after 1000 ms. isMore is set inside the Runnable, just before
        // getReportByConditionData reads it.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
            	isMore = true;
                getReportByConditionData();   
            }
          
        }, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull does not reload anything; the refresh indicator is simply closed.
        mPullToRefreshView.finishRefresh();
	}
}
