/*
 * Searches first-aid entries by keyword and shows the results in a list that loads more rows on
 * pull-up. The keyword arrives in the "condition" extra and is searched at once. The button or
 * keyboard action starts a fresh search with isMore false, and a footer pull sets isMore true
 * after a one-second delay. Both paths go through getFirstaidByConditionData, which sets the page
 * index on pageObject, hands it to PageRequestHelper and sends the request.
 * getFirstaidByConditionDataFinished reads the page from ArticleStore and either replaces or
 * extends listFirstaid, and a row click opens the detail screen with that entry's id and name.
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
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 		健康百科->急救百科-> 急救信息查询
 */

public class LX_HealthJKBKFirstaidSarchActivity extends BaseActivity
implements PullToRefreshView.OnFooterRefreshListener,
PullToRefreshView.OnHeaderRefreshListener{

	private ListView lvFirstaid;

	private HealthFirstaidClassAdapter adapter;

	/**
	 * Backing list of the adapter. Item clicks index into it by position, so it must stay in the
	 * order the adapter shows.
	 */
	private List<HealthFirstaidClass> listFirstaid = new ArrayList<HealthFirstaidClass>();

	PullToRefreshView mPullToRefreshView;

	private EditText etSearch;
	private Intent intent = null;
	/**
	 * Extra key read in initViews; the main first-aid screen starts this activity with the same
	 * "condition" string.
	 */
	public final static String CONDITION = "condition";
	private Button ibSearch;

	/**
	 * False for a fresh search, which uses page index 0 and replaces the list. True for a footer
	 * load, which asks for the next page and appends. Only the search actions set it back to
	 * false.
	 */
	private boolean isMore = false;
	/**
	 * Page state kept across requests, so each next page index is taken from the previous one.
	 */
	private PageInfo pageObject = new PageInfo();

	@Override
	protected void initViews() {

		setContentView(R.layout.lx_health_jkbk_firstaid_search_activity);
		
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		
		mTopBar.setTitle("急救查询");
		
		intent = getIntent();
		lvFirstaid = (ListView) findViewById(R.id.lv_fistaid_search);
		etSearch = (EditText) findViewById(R.id.search_et);
		ibSearch = (Button) findViewById(R.id.search_btn);
		// The keyword is put into the box before the first request because
		// getFirstaidByConditionData reads it from the box.
		etSearch.setText(intent.getStringExtra(CONDITION));

		adapter = new HealthFirstaidClassAdapter(listFirstaid);
		lvFirstaid.setAdapter(adapter);
		
		mPullToRefreshView = (PullToRefreshView) this
				.findViewById(R.id.ptrvfistaid_search);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this, false);

		getFirstaidByConditionData();

	}

	@Override
	protected void initEvents() {

		lvFirstaid.setOnItemClickListener(new FirstaidSearchItemClickListener());
		ibSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                if ("".equalsIgnoreCase(etSearch.getText().toString().trim())||(etSearch.getText().toString()==null)) {
					
					CommonUtils.showToast("请输入查找关键字！", false);
				} else {
					// Reset so the request starts again from page 0 and its results replace the
					// old list.
					isMore=false;
					getFirstaidByConditionData();
				}
			}
		});
		
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override   
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {   
                boolean flag = false;    
                // Same key rule as the main screen: Send without a key event, or Enter key-down.
                if (event == null ? actionId == EditorInfo.IME_ACTION_SEND   
                        : KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && event.getAction() == KeyEvent.ACTION_DOWN) {   

        				if ("".equalsIgnoreCase(etSearch.getText().toString().trim())||(etSearch.getText().toString()==null)) {
        					
        					CommonUtils.showToast("请输入查找关键字！", false);
        				} else {
    						isMore=false;
    						getFirstaidByConditionData();
        					flag = true;
        				}

                }   
                return flag;   
            }   
        }); 

	}
	
	class FirstaidSearchItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			HealthFirstaidClass listItem = listFirstaid.get(position);
			// 把数据传递到下一个页面
			Bundle b = new Bundle();
			b.putString("Id", listItem.getJJZSID());
			b.putString("firstaidName", listItem.getJJMC());
			startCOActivity(
					LX_HealthJKBKFirstaidClassDetailTextActivity.class, b);
		}
	}

	/**
	 * 获取急救药品信息
	 */
	private void getFirstaidByConditionData() {
		showProgressDialog(R.string.ProgressDialog_string);

		ThreadMessage tm = ThreadMessage.createThreadMessage(
				"getFirstaidByConditionDataFinished",
				NetRequestCodes.i_getFirstaidByCondition);
		// The trimmed keyword is read from the box for every request, footer loads included.
		// Editing the box without searching therefore changes what the next page is fetched for.
		tm.setStringData1(etSearch.getText().toString().trim());

		// A footer load stops when the current page equals the page count of the last result,
		// parsed as an integer. With a count of "3" and current page 3, it only shows the
		// last-page toast and ends the footer refresh. With no stored page yet, it goes to the
		// else branch and asks for page 0.
		if (isMore && ArticleStore.getFirstaidSearchPage() != null) {
			if (pageObject.getCurrentPage() == Integer
					.parseInt((ArticleStore.getFirstaidSearchPage()).getPageCount())) {
				hideProgressDialog();
				mPullToRefreshView.onFooterRefreshComplete();
				CommonUtils.showToast("已经是最后一页！", false);

				return;
			}
			pageObject.setPageIndex(pageObject.getNextPageIndex());
		} else {
			pageObject.setPageIndex(0);
		}
		// The page info reaches the request through PageRequestHelper rather than tm, so it is set
		// just before sending.
		PageRequestHelper.setPageInfo(pageObject);
		sendToBackgroud(tm);
	}

	public void getFirstaidByConditionDataFinished(ThreadMessage tm) {
		hideProgressDialog();
		// The footer refresh is ended for every result, whether or not a footer load started it.
		mPullToRefreshView.onFooterRefreshComplete();
		List<HealthFirstaidClass> listDatas = (ArticleStore
				.getFirstaidSearchPage()).getResult();
		// With no hits, the toast shows and the list is left as it is, so a new search that finds
		// nothing still shows the previous results.
		if (listDatas == null||listDatas.size()==0) {
			CommonUtils.showToast("未找到相关记录！", false);
		} else {
			if (!isMore) {
				listFirstaid.clear();
			}
			listFirstaid.addAll(listDatas);
			adapter.notifyDataSetChanged();

		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// isMore is set inside the delayed task, so the footer load begins one second after the
		// pull.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				isMore = true;
				getFirstaidByConditionData();

			}
		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down only ends its indicator at once; it does not reload.
		mPullToRefreshView.onHeaderRefreshComplete();

	}

}
