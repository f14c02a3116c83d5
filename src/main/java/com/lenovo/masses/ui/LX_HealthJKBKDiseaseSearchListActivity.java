/*
 * Shows the diseases that match a search keyword in a list that pages with a pull-to-refresh
 * footer. The screen opens with the keyword from the CONDITION extra and queries at once. The
 * search button, the keyboard action and the footer pull all lead to getDiseaseByConditionData,
 * which sends a background request. getDiseaseByConditionDataFinished then reads the paged result
 * from DataHolder. The isMore flag is shared across these calls and decides whether a response
 * replaces the list or is appended to it.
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
import com.lenovo.masses.domain.Disease;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.DiseaseAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.PullToRefreshView;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询的相关疾病
 * 
 */
public class LX_HealthJKBKDiseaseSearchListActivity extends BaseActivity
		implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	/**
	 * The adapter is built on this same list, so changes to it appear only after
	 * notifyDataSetChanged is called.
	 */
	private List<Disease> listDiseaseSearch = new ArrayList<Disease>();
	private Intent intent = null;
	private ListView lvDisease;
	private EditText etSearch;
	private Button ibSearch;
	private DiseaseAdapter adapter;
	PullToRefreshView mPullToRefreshView;
	/**
	 * True for a footer "load more" request and false for a new search. It selects both the page
	 * index sent and whether the callback clears the old rows.
	 */
	private boolean isMore = false;
	/**
	 * Holds the page index across requests, so each load-more asks for the page after the last one
	 * requested.
	 */
	private PageInfo pageObject = new PageInfo();
	public final static String CONDITION = "condition";

	@Override
	protected void initViews() {

		setContentView(R.layout.lx_health_jkbk_disease_search_listactivity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitle("疾病搜索");

		intent = getIntent();
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.ptrvDisease);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this, false);

		// 初始化搜索相关的疾病数据
		lvDisease = (ListView) findViewById(R.id.lv_disease);

		etSearch = (EditText) findViewById(R.id.search_et);
		ibSearch = (Button) findViewById(R.id.search_btn);
		// The first query at the end of this method sends this prefilled text, trimmed, as the
		// keyword.
		etSearch.setText(intent.getStringExtra(CONDITION));

		adapter = new DiseaseAdapter(listDiseaseSearch);
		lvDisease.setAdapter(adapter);

		// isMore is still false here, so the first request asks for page 0.
		getDiseaseByConditionData();
	}

	@Override
	protected void initEvents() {

		lvDisease.setOnItemClickListener(new DiseaseItemClickListener());
		ibSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A keyword that is empty after trimming gets a toast, and no request is sent.
				if ("".equalsIgnoreCase(etSearch.getText().toString().trim())
						|| etSearch.getText().toString() == null) {
					CommonUtils.showToast("请输入查找关键字！", false);
				} else {
					// A new search resets paging, so the list is replaced and not extended.
					isMore = false;
					getDiseaseByConditionData();
				}
			}
		});

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Without a key event, only the IME send action searches. With one, only an Enter
				// key-down does. It returns true only when a search was started, so other actions
				// fall through to the default handling.
				if (event == null ? actionId == EditorInfo.IME_ACTION_SEND
						: event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (("").equalsIgnoreCase(etSearch.getText().toString()
							.trim())
							|| etSearch.getText().toString() == null) {
						CommonUtils.showToast("请输入查找关键字！", false);
					} else {
						isMore = false;
						getDiseaseByConditionData();
						return true;
					}
				}
				return false;
			}
		});
	}

	class DiseaseItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The position indexes the list the adapter shows, so the row and the list entry
			// always match.
			Disease disease = listDiseaseSearch.get(position);

			// 传递数据
			Bundle bundle = new Bundle();
			bundle.putString("diseaseName", disease.getJBMC());
			bundle.putString("diseaseID", disease.getJBID());
			startCOActivity(LX_IntelligentDiagnosisDiseaseDetailActivity.class, bundle);
		}

	}

	// 查询
	private void getDiseaseByConditionData() {
		showProgressDialog(R.string.ProgressDialog_string);

		// The first argument matches the name of the handler method below. That method receives
		// the response.
		ThreadMessage message = ThreadMessage.createThreadMessage(
				"getDiseaseByConditionDataFinished",
				NetRequestCodes.i_getDiseaseByCondition);
		message.setStringData1(etSearch.getText().toString().trim());

		if (isMore) {
			// The page count comes from the previous response held in DataHolder and is parsed
			// from a string. When the current index equals it, no request is sent, the footer
			// spinner is stopped and a toast says this is the last page.
			if (pageObject.getPageIndex() == (Integer.parseInt(DataHolder
					.getPagedData().getPageCount()))) {
				hideProgressDialog();
				mPullToRefreshView.onFooterRefreshComplete();
				CommonUtils.showToast("已经是最后一页！",false);
				return;
			} else {
				pageObject.setPageIndex(pageObject.getNextPageIndex());
			}
		} else {
			pageObject.setPageIndex(0);
		}

		// The page must be registered before the message is sent so that the background request
		// carries it.
		PageRequestHelper.setPageInfo(pageObject);
		sendToBackgroud(message);
	}

	// 查询
	@SuppressWarnings("unchecked")
	public void getDiseaseByConditionDataFinished(ThreadMessage message) {
		hideProgressDialog();

		List<Disease> temporaryDiseaseList = (List<Disease>) DataHolder
				.getPagedData().getResult();

		// The footer spinner is stopped for both empty and non-empty results.
		mPullToRefreshView.onFooterRefreshComplete();

		// An empty or missing result keeps the rows already shown when loading more; a new search
		// clears them.
		if (temporaryDiseaseList == null
				|| temporaryDiseaseList.size() == 0) {
			CommonUtils.showToast("未找到相关疾病！", false);
			mPullToRefreshView.onFooterRefreshComplete();
			if (!isMore) {
				listDiseaseSearch.clear();
				adapter.notifyDataSetChanged();
			}
		} else {
			// Only a non-empty result also completes the header refresh.
			mPullToRefreshView.onHeaderRefreshComplete();
			if (!isMore) {
				listDiseaseSearch.clear();
			}
			listDiseaseSearch.addAll(temporaryDiseaseList);
			adapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The next page loads after a 1000 ms delay. isMore is set inside the runnable, just
		// before the request.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				isMore = true;
				getDiseaseByConditionData();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull is acknowledged at once, and nothing is reloaded.
		mPullToRefreshView.onHeaderRefreshComplete();
	}
}
