/*
 * Lists health special topics in a pull-to-refresh ListView and opens an article screen for a
 * tapped item. initViews binds the adapter to listHealthSpecial and requests the first page. The
 * background result arrives in getHealthSpecialDataFinished, which replaces the list contents from
 * AdStore and refreshes the adapter. A footer pull waits one second, sets isMore and requests
 * again, while a header pull only ends the refresh animation.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.PageInfo;
import com.lenovo.masses.data.PageRequestHelper;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthSpecial;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.store.AdStore;
import com.lenovo.masses.ui.adapter.HealthSpecialAdapter2;
import com.lenovo.masses.view.PullToRefreshView;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_HealthZXSpecialActivity extends BaseActivity  implements PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener{
	public static final String NAME = "Name";
    public final static String ID = "Id";
	private ListView lvHealthSpecial;
	private String depertmentName;
	public static String Id;
	PullToRefreshView mPullToRefreshView;
	/**
	 * Once set by a footer pull, it makes each later request keep the current page index instead
	 * of resetting it to 0.
	 */
	private boolean isMore =false;
	
    private HealthSpecialAdapter2 adapter;
    
    /**
     * The adapter holds this same list object, so it is changed in place and never reassigned.
     */
    private List<HealthSpecial> listHealthSpecial = new ArrayList<HealthSpecial>();
    
    private PageInfo pageObject = new PageInfo();
    
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_healthclass_healthspecial_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		Intent intent = getIntent();
		depertmentName = intent.getStringExtra(NAME);
		mTopBar.setTitleText(depertmentName);
		lvHealthSpecial =(ListView)findViewById(R.id.healthspecial_list);
		Id = intent.getStringExtra(ID);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.ptrvHealthspecial);
		adapter  = new HealthSpecialAdapter2(listHealthSpecial);
		lvHealthSpecial.setAdapter(adapter);
		mPullToRefreshView.setOnHeaderRefreshListener(this, false);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		getHealthSpecialData();

		
		
		
	}

	
	
	
	@Override
	protected void initEvents() {
		lvHealthSpecial.setOnItemClickListener(new SpecialItemClickListener());
		

	}
	
	/**
	 * The page is registered with PageRequestHelper before the message is sent; the callback name
	 * string matches getHealthSpecialDataFinished below.
	 */
	private void getHealthSpecialData(){
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage("getHealthSpecialDataFinished",NetRequestCodes.i_getHealthSpecialData);
		if (isMore) {
			pageObject.setPageIndex(pageObject.getPageIndex());
		} else {
			pageObject.setPageIndex(0);
		}
		msg.setStringData1(Id);
		PageRequestHelper.setPage(pageObject);
		sendToBackgroud(msg);
	}
	
	public void getHealthSpecialDataFinished(ThreadMessage msg){
		hideProgressDialog();
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete();
		// Clearing before addAll means each result replaces what was shown rather than appending
		// to it.
		listHealthSpecial.clear();
		listHealthSpecial.addAll(AdStore.getHealthSpecialList());
		adapter.notifyDataSetChanged();
	}
	
	
	
	/**
	 * Passes the tapped row's title text under NAME and its item id under the news screen's ID
	 * key, "Name" and "Id", which LX_HealthZXNewsActivity reads.
	 */
	class SpecialItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TextView textText = (TextView) view.findViewById(R.id.healthspecial_Title);
			Bundle bundle = new Bundle();
			bundle.putString(NAME, textText.getText().toString());
			bundle.putString(LX_HealthZXNewsActivity.ID, listHealthSpecial.get(position).getID());
			startCOActivity(LX_HealthZXNewsActivity.class, bundle);
			
		}
		
	}
	
	
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The request starts one second after the footer pull.
		mPullToRefreshView.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		    	isMore = true;
		        getHealthSpecialData();
		    }
		}, 1000L);
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Header pulls load nothing; the refresh indicator is simply closed.
		mPullToRefreshView.onHeaderRefreshComplete();

	}


}
