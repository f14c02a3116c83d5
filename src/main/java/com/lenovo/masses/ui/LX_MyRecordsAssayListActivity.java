/*
 * Lists the lab orders for the record ID passed in the RECORD_ID extra and opens the detail screen
 * for a tapped order. initViews reads the ID, and init binds the adapter to listmyMyRecordsAssay
 * and sends the request. The reply handler copies PlanStore's list into that same list. A tap
 * passes the order's TXM as the barcode the detail screen looks up.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.PlanStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MyRecordsAssay;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.MyRecordsAssayAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 化验医嘱
 * 
 */
public class LX_MyRecordsAssayListActivity extends BaseActivity {
	private ListView lvMyRecordsAssay;
	private MyRecordsAssayAdapter adapter;
	private List<MyRecordsAssay> listmyMyRecordsAssay = new ArrayList<MyRecordsAssay>();
	/**
	 * Intent extra key callers use to pass the record ID, which is sent as the request's first
	 * string.
	 */
	public static final String RECORD_ID = "recordId";
	private String recordId;

	@Override
	protected void initViews() {
		setContentView(R.layout.my_records_assay_listactivity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitleText("化验医嘱");
		lvMyRecordsAssay = (ListView) findViewById(R.id.assay_Listview);
		// Must be read before init, because init sends the request that carries it.
		recordId = getIntent().getStringExtra(RECORD_ID);
		init();
	}

	@Override
	protected void initEvents() {
		lvMyRecordsAssay.setOnItemClickListener(new AssayItemClickListener());
	}

	private void init() {
		adapter = new MyRecordsAssayAdapter(listmyMyRecordsAssay);
		lvMyRecordsAssay.setAdapter(adapter);
		geMyRecordsAssayDate();
	}

	/**
	 * 加载化验医嘱列表
	 */
	private void geMyRecordsAssayDate() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"geMyRecordsAssayDateFinished",
				NetRequestCodes.i_getMyRecordsAssay);
		msg.setStringData1(recordId);
		sendToBackgroud(msg);
	}

	public void geMyRecordsAssayDateFinished(final ThreadMessage msg) {
		hideProgressDialog();
		List<MyRecordsAssay> list = PlanStore.getMyRecordsAssayList();
		if (list == null || list.size() == 0) {
			CommonUtils.showToast("未找到相关化验医嘱记录！", false);
		} else {
			// Appends to the list the adapter holds. An empty or null reply leaves the list as it
			// was and only shows a toast.
			listmyMyRecordsAssay.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	class AssayItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			MyRecordsAssay myRecordsAssay = listmyMyRecordsAssay.get(position);
			Bundle bd = new Bundle();
			// TXM goes under ASSAY_ID, the key LX_MyRecordsAssayDetailActivity reads as its
			// barcode.
			bd.putString(LX_MyRecordsAssayDetailActivity.ASSAY_ID,
					myRecordsAssay.getTXM());
			startCOActivity(LX_MyRecordsAssayDetailActivity.class, bd);
		}
	}
}
