/*
 * Shows a paged list of drugs that match a keyword and fills it from background requests. The
 * keyword comes first from the launching intent's "condition" extra and later from the search
 * field. The search button, the enter or send key and a footer pull all call
 * getDrugByConditionData, which stores the page in PageRequestHelper and posts a ThreadMessage
 * naming getDrugByConditionDataFinished. That callback reads DataHolder and either replaces or
 * extends listDrugSearch, depending on isMore. Tapping a row opens the detail screen with the
 * drug's name and id.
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
import com.lenovo.masses.domain.HealthDrug;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HealthDrugAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.PullToRefreshView;
import com.lenovo.masses.view.PullToRefreshView.OnFooterRefreshListener;
import com.lenovo.masses.view.PullToRefreshView.OnHeaderRefreshListener;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药查询
 * 
 * */
public class LX_HealthJKBKDrugSearchListActivity extends BaseActivity
		implements
			OnFooterRefreshListener,
			OnHeaderRefreshListener {

	public static final String CONDITION = "condition";
	private ListView lvDrug;
	private EditText etSearch;
	private Button ibSearch;
	private HealthDrugAdapter adapter;
	private List<HealthDrug> listDrugSearch = new ArrayList<HealthDrug>();
	PullToRefreshView mPullToRefreshView;
	/**
	 * True when the next request is a footer load that appends the following page; false for a new
	 * search that restarts at page 0 and replaces the list. Callers set it just before calling
	 * getDrugByConditionData.
	 */
	private boolean isMore = false;
	/**
	 * Page cursor kept across requests; it holds the index of the last page asked for and is
	 * handed to PageRequestHelper before each send.
	 */
	private PageInfo pageObject = new PageInfo();
	private Intent intent = null;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_drug_search_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitleText("药物查询");
		intent = getIntent();

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.ptrvDrug);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this, false);

		lvDrug = (ListView) findViewById(R.id.lv_drug);
		etSearch = (EditText) findViewById(R.id.search_et);
		ibSearch = (Button) findViewById(R.id.search_btn);
		// Prefills the field so that the first request below searches with the keyword passed in
		// by the caller.
		etSearch.setText(intent.getStringExtra(CONDITION));
		adapter = new HealthDrugAdapter(listDrugSearch);
		lvDrug.setAdapter(adapter);

		// The first load runs with isMore still false, so it asks for page 0.
		getDrugByConditionData();
	}

	@Override
	protected void initEvents() {
		lvDrug.setOnItemClickListener(new DrugSearchItemClickListener());
		ibSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("".equalsIgnoreCase(etSearch.getText().toString().trim())
						|| etSearch.getText().toString() == null) {
					CommonUtils.showToast("请输入查找关键字！", false);
				} else {
					isMore = false;
					getDrugByConditionData();
				}
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Without a key event only the IME send action counts; with one, only the ENTER
				// key's down event does, so a single press does not search twice.
				if (event == null ? actionId == EditorInfo.IME_ACTION_SEND
						: event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					if ("".equalsIgnoreCase(etSearch.getText().toString()
							.trim())
							|| etSearch.getText().toString() == null) {
						CommonUtils.showToast("请输入查找关键字！", false);
					} else {
						isMore = false;
						getDrugByConditionData();
						// The event is consumed only when a search was started; an empty keyword
						// falls through to return false.
						return true;
					}
				}
				return false;
			}
		});
	}

	private void getDrugByConditionData() {
		this.showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage message = ThreadMessage.createThreadMessage(
				"getDrugByConditionDataFinished",
				NetRequestCodes.i_getDrugByCondition);
		message.setStringData1(etSearch.getText().toString().trim());
		if (isMore) {
			// The current index is compared with the page count parsed from the previous result,
			// so a non-numeric count throws NumberFormatException. For example, index 3 against a
			// count of "3" sends nothing.
			if (pageObject.getPageIndex() == Integer.parseInt(DataHolder.getDrugSearchResult()
					.getPageCount())) {
				// The callback will not run on this path, so the dialog and the footer spinner
				// must be closed here.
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
		// The page reaches the request only through PageRequestHelper, so it is set before the
		// message is sent.
		PageRequestHelper.setPageInfo(pageObject);
		sendToBackgroud(message);
	}

	public void getDrugByConditionDataFinished(ThreadMessage msg) {
		this.hideProgressDialog();
		// The result is read from DataHolder, not from msg.
		List<HealthDrug> list = DataHolder.getDrugSearchResult().getResult();
		// The footer is completed on every response, whether the list is empty or not.
		mPullToRefreshView.onFooterRefreshComplete();
		// An empty page leaves the current list untouched, unless it answers a new search.
		if (list == null || list.size() == 0) {
			CommonUtils.showToast("未找到相关药物！", false);
			if (!isMore) {
				listDrugSearch.clear();
				adapter.notifyDataSetChanged();
			}
		} else {
			if (!isMore) {
				listDrugSearch.clear();
			}
			listDrugSearch.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	class DrugSearchItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes listDrugSearch directly; this is correct only while the adapter
			// shows this same list.
			HealthDrug drug = listDrugSearch.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("drugName", drug.getYM());
			bundle.putString("drugID", drug.getYWID());
			startCOActivity(LX_HealthJKBKDrugDetailActivity.class, bundle);
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The next-page load starts after a one-second delay and marks the request as an append.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				isMore = true;
				getDrugByConditionData();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down refresh loads nothing; it only closes the header at once.
		mPullToRefreshView.onHeaderRefreshComplete();
	}

}
