/*
 * Shows the measurement history held in DeviceDataCache's user-detail result as a list; it sends
 * no request itself and reads the cache once when the views are built.
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.widget.ListView;

import com.lenovo.masses.data.DeviceDataCache;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.DevicesUserDetail;
import com.lenovo.masses.ui.adapter.DevicesUserDetailAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_FamilyHealthHistoryActivity extends BaseActivity {

	private ListView lvHistory;
	
	private DevicesUserDetailAdapter adapter;
	private List<DevicesUserDetail> listDetail  = new ArrayList<DevicesUserDetail>();
	
	@Override
	protected void initViews() {

		setContentView(R.layout.lx_family_health_history_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitleText("历史测量");
		mBottombar.setVisibility(View.GONE);
		
		lvHistory = (ListView) findViewById(R.id.lvHistory);
		
		adapter = new DevicesUserDetailAdapter(listDetail);
		lvHistory.setAdapter(adapter);
		initHistory();
	}

	/**
	 * A missing result and a null or empty data list both give the same load-failure toast and
	 * leave the list empty. Otherwise the backing list is refilled in place, so the adapter keeps
	 * the same list object.
	 */
	private void initHistory() {

		if(DeviceDataCache.getUserDetailResult() == null){
			CommonUtils.showToast("数据加载失败!", false);
		}else{
			List<DevicesUserDetail> usDetail =	DeviceDataCache.getUserDetailResult().getData();
			if(usDetail != null && usDetail.size() != 0){
				listDetail.clear();
				listDetail.addAll(usDetail);
				adapter.notifyDataSetChanged();
			}else{
				CommonUtils.showToast("数据加载失败!", false);
			}
		}
	}
	
	@Override
	protected void initEvents() {

	}
}
