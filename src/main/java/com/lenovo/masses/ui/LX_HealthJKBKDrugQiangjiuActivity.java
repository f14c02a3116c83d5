/*
 * Shows the rescue-drug list with a single request, with no paging or pull-to-refresh. initViews
 * reads the class ID and name from the intent, and init binds the adapter and then requests data
 * only when TYPE equals "qiangjiu", ignoring case. The background request carries both the ID and
 * the name. Its finish callback appends the DataHolder drug result to the list, and a tap opens
 * the drug detail screen.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthDrug;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HealthDrugAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢救药物
 * 
 * 
 */
public class LX_HealthJKBKDrugQiangjiuActivity extends BaseActivity {

	private HealthDrugAdapter adapter;
	private ListView lvHealthDrugName;
	private List<HealthDrug> listHealthDrugName = new ArrayList<HealthDrug>();
	private String Id;
	private String Name;
	public static final String DRUGCLASS_ID = "drugClassId";
	public static final String DRUGCLASS_NAME = "drugClassName";
	public static final String TYPE = "type";

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_drugqiangjiu_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitle(getIntent().getStringExtra(DRUGCLASS_NAME));		
		// The fixed title overwrites the name set on the line above.
		mTopBar.setTitle("抢救药物");
		Id = getIntent().getStringExtra(DRUGCLASS_ID);
		Name = getIntent().getStringExtra(DRUGCLASS_NAME);
		lvHealthDrugName = (ListView) findViewById(R.id.drugqiangjiu_list);
		init();

	}

	@Override
	protected void initEvents() {
		lvHealthDrugName.setOnItemClickListener(new QiangjiuItemClickListener());

	}

	private void init() {
		adapter = new HealthDrugAdapter(listHealthDrugName);
		lvHealthDrugName.setAdapter(adapter);
		// The main screen passes "qiangjiu". Any other value leaves the list empty, and a missing
		// extra fails on equalsIgnoreCase.
		if(getIntent().getStringExtra(TYPE).equalsIgnoreCase("qiangjiu")){
			getHealthDrugByqiangjiuData();
		}
		
	}

	// get 抢救药物请求
	private void getHealthDrugByqiangjiuData() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msgObj = ThreadMessage.createThreadMessage(
				"getHealthDrugByqiangjiuDataFinished",
				NetRequestCodes.i_getHealthDrugByqiangjiu);
		msgObj.setStringData1(Id);
		// Unlike the paged drug list, this request also sends the class name, as the second
		// string.
		msgObj.setStringData2(Name);
		sendToBackgroud(msgObj);
	}

	public void getHealthDrugByqiangjiuDataFinished(ThreadMessage msgObj) {
		hideProgressDialog();
		// Reads the same DataHolder slot as the paged drug list. An empty result leaves the list
		// unchanged and shows a failure toast.
		List<HealthDrug> listResult = DataHolder.getDrugData().getResult();
		if (listResult == null || listResult.size() == 0) {
			CommonUtils.showToast("获取数据失败！", false);
			return;
		}
		listHealthDrugName.addAll(listResult);
		adapter.notifyDataSetChanged();

	}



	class QiangjiuItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Uses the same "drugName" and "drugID" keys as the paged list's click handler, so
			// both screens open the detail screen in the same way.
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
