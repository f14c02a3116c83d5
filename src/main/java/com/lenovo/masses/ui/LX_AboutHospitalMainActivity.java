/*
 * Shows either hospital news or department entries for doctor introductions in one paged,
 * pull-to-refresh list. The ACTIVITY_TYPE int extra chooses the mode: 0 gives hospital news, and
 * any other value gives departments. Both modes share pageObject and isMore. Each request sets the
 * page index, hands the page info to PageRequestHelper and sends the request. The matching handler
 * reads its result list from AppDataStore and replaces or extends the shown list. A footer pull
 * loads more after one second, and a header pull only closes the indicator. Tapping a department
 * stores it as the selected department and opens its doctor list.
 */
package com.lenovo.masses.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.AppDataStore;
import com.lenovo.masses.data.PageInfo;
import com.lenovo.masses.data.PageRequestHelper;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HospitalDynamic;
import com.lenovo.masses.domain.KeshiDynamic;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HospitalDynamicAdapter;
import com.lenovo.masses.ui.adapter.KeshiDynamicAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.PullToRefreshView;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院介绍主页
 */
@SuppressLint("HandlerLeak") 
public class LX_AboutHospitalMainActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	
	/**
	 * Intent extra key read in initViews; a missing extra falls back to 0, the hospital news mode.
	 */
	public static final String ACTIVITY_TYPE = "ACTIVITY_TYPE";// 判断Activity的类型
	
	// 0:医院动态 其他:医生介绍
	private int activityType = 0;
	
	PullToRefreshView mPullToRefreshView;
	
	private ListView lvDynamic;

	// 医院 list
	private List<HospitalDynamic> listHospitalDynamics = new ArrayList<HospitalDynamic>();

	// 科室 list
	private List<KeshiDynamic> listtKeshiDynamics = new ArrayList<KeshiDynamic>();

	// 医院适配器
	private HospitalDynamicAdapter adapter;

	// 科室适配器
	private KeshiDynamicAdapter Keshiadapter;

	// 是否为加载更多
	private boolean isMore = false;

	// 页码信息对象
	private PageInfo pageObject = new PageInfo();


	@Override
	protected void initViews() {

		setContentView(R.layout.lx_abouthos_dynamic_activity);

		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.getBtnRight().setVisibility(View.VISIBLE);
		mTopBar.getBtnRight().setBackgroundResource(R.drawable.setting_select);
		
		mBottombar.setVisibility(View.GONE);

		activityType = getIntent().getIntExtra(ACTIVITY_TYPE, 0);

		mPullToRefreshView = (PullToRefreshView)findViewById(R.id.hospitalDynamic);
		mPullToRefreshView.setOnHeaderRefreshListener(this, false);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		lvDynamic = (ListView) findViewById(R.id.dynamicList);
		init();
	}
	private void init() {
		// Only 0 selects hospital news; 1, 2 or any other value builds the department list.
		if (activityType == 0) {

			mTopBar.setTitleText("医院动态");

			adapter = new HospitalDynamicAdapter(listHospitalDynamics);
			lvDynamic.setAdapter(adapter);

			getHospitalDynamicData();
		} else {
			mTopBar.setTitleText("医生介绍");
			Keshiadapter = new KeshiDynamicAdapter(listtKeshiDynamics);
			lvDynamic.setAdapter(Keshiadapter);

			getKeshiDynamicDate();
		}
	}

	@Override
	protected void initEvents() {

		lvDynamic.setOnItemClickListener(new DynamicItemClickListener());
		
	}

	/*
	 * 获取数据
	 */
	protected void getHospitalDynamicData() {

		showProgressDialog(R.string.ProgressDialog_string);

		ThreadMessage model = ThreadMessage.createThreadMessage("getHospitalDynamicDataFinished",
				NetRequestCodes.i_getHospitalDynamic);

		// A first load asks for page 0 and a load-more asks for pageObject's next index. Once
		// onFooterRefresh has set isMore, every later call on this screen asks for the next page.
		if (isMore) {
			pageObject.setPageIndex(pageObject.getNextPageIndex());
		} else {
			pageObject.setPageIndex(0);
		}

		// Page info goes through the static helper, not on the message, so it is set before the
		// request is sent.
		PageRequestHelper.setPageInfo(pageObject);
		sendToBackgroud(model);

	}

	/*
	 * 接收医院动态返回的数据
	 */
	public void getHospitalDynamicDataFinished(ThreadMessage model) {
		hideProgressDialog();
		// The footer indicator is closed whether or not rows came back.
		mPullToRefreshView.onFooterRefreshComplete();

		List<HospitalDynamic> data = AppDataStore.getHospitalDynamicList();

		// A null or empty reply is treated as the end of the list, and the rows already shown are
		// kept.
		if (data == null || data.size() == 0) {

			CommonUtils.showToast("已经是最后一页！",false);

		} else {

			// A first load replaces the rows, while a load-more appends the new page after them.
			if (!isMore) {
				listHospitalDynamics.clear();

			}
			listHospitalDynamics.addAll(data);
			adapter.notifyDataSetChanged();

		}
	}

	// 医生
	protected void getKeshiDynamicDate() {

		showProgressDialog(R.string.ProgressDialog_string);

		ThreadMessage model = ThreadMessage.createThreadMessage("getKeshiDynamicDataFinished",
				NetRequestCodes.i_getKeshiDynamic);

		// Same paging rule as getHospitalDynamicData, sharing the same pageObject.
		if (isMore) {
			pageObject.setPageIndex(pageObject.getNextPageIndex());
		} else {
			pageObject.setPageIndex(0);
		}

		PageRequestHelper.setPageInfo(pageObject);
		sendToBackgroud(model);

	}

	/*
	 * 接收门诊科室返回的数据
	 */
	public void getKeshiDynamicDataFinished(ThreadMessage model) {
		hideProgressDialog();
		mPullToRefreshView.onFooterRefreshComplete();

		// The department reply is read from its own list in AppDataStore, separate from the
		// hospital news list.
		List<KeshiDynamic> data = AppDataStore.getKeshiDynamicList();

		if (data == null || data.size() == 0) {

			CommonUtils.showToast("已经是最后一页了！",false);

		} else {

			if (!isMore) {

				listtKeshiDynamics.clear();

			}
			listtKeshiDynamics.addAll(data);
			Keshiadapter.notifyDataSetChanged();

		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits 1000 ms, then marks the request as a load-more and calls the loader for the
		// current mode.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				isMore = true;
				if (activityType == 0) {

					getHospitalDynamicData();
				} else {
					getKeshiDynamicDate();
				}

			}
		}, 1000);
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Header pulls fetch nothing; the indicator is closed at once.
		mPullToRefreshView.onHeaderRefreshComplete();
	}


	/**
	 * 点击监听事件
	 */
	class DynamicItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Bundle bundle = new Bundle();

			// Only activityType 1 reacts to taps. The position indexes listtKeshiDynamics
			// directly, which matches the adapter built in init for that mode.
			if (activityType == 1) {

				// Looked up on the activity, not on the clicked row view.
				TextView titleTV = (TextView) findViewById(R.id.dynamic_Text);

				KeshiDynamic data = listtKeshiDynamics.get(position);
				bundle.putString("Id", data.getDM());
				bundle.putString("name", data.getMC());
				bundle.putString("Name", titleTV.getText().toString());
				
				// The detail screen later reads this selection through getSelectedKeshi for its
				// department name.
				AppDataStore.setSelectedKeshi(data);
				startCOActivity(LX_AboutDoctorByKeshiActivity.class, bundle);

			}
		}
	}

}
