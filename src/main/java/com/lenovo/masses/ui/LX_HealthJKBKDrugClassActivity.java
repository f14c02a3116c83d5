/*
 * Shows the common drug classes, fetched once when the screen opens. initViews binds an adapter
 * over an empty list and sends a background request. The getHealthDrugClassDataFinished callback
 * fills that list from DataHolder. Tapping a row opens the drug list screen for that class.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthDrugClass;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.HealthDrugClassAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_HealthJKBKDrugClassActivity extends BaseActivity {

	/**
	 * The adapter reads this list. The callback adds to it and then notifies the adapter.
	 */
	private List<HealthDrugClass> listHealthDrugClass = new ArrayList<HealthDrugClass>();
	private ListView lvHealthDrugClass;
	private HealthDrugClassAdapter adapter;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_drugclass_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("常见药物");
		mBottombar.setVisibility(View.GONE);
		lvHealthDrugClass = (ListView) findViewById(R.id.drugclass_list);
		init();
	}

	@Override
	protected void initEvents() {
		lvHealthDrugClass
				.setOnItemClickListener(new DrugClassItemClickListener());
	}

	class DrugClassItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			HealthDrugClass hdc = listHealthDrugClass.get(position);
			Bundle bundle = new Bundle();
			// Passes the class ID, the class name and a fixed type of "comm" to the drug list
			// screen.
			bundle.putString("drugClassId", hdc.getCYYWID());
			bundle.putString("drugClassName", hdc.getCYYWFL());
			bundle.putString("type", "comm");
			startCOActivity(LX_HealthJKBKDrugListActivity.class, bundle);
		}
	}

	/**
	 * The adapter is attached before the request is sent, so the callback only has to add rows and
	 * notify.
	 */
	private void init() {
		adapter = new HealthDrugClassAdapter(listHealthDrugClass);
		lvHealthDrugClass.setAdapter(adapter);
		getHealthDrugClassData();
	}

	private void getHealthDrugClassData() {
		showProgressDialog(R.string.ProgressDialog_string);
		// The string names the handler method below that receives the response.
		ThreadMessage message = ThreadMessage.createThreadMessage(
				"getHealthDrugClassDataFinished",
				NetRequestCodes.i_getHealthDrugClassData);
		sendToBackgroud(message);
	}

	@SuppressWarnings("unchecked")
	public void getHealthDrugClassDataFinished(ThreadMessage message) {
		hideProgressDialog();
		List<HealthDrugClass> temporaryHealthDrugClassList = (List<HealthDrugClass>) DataHolder
				.getHealthDrugClassList();
		// A null or empty result shows a failure toast, and the list keeps whatever it held.
		if (temporaryHealthDrugClassList == null
				|| temporaryHealthDrugClassList.size() == 0) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {
			// Rows are appended without clearing first, so each response adds to the existing
			// list.
			listHealthDrugClass.addAll(temporaryHealthDrugClassList);
			adapter.notifyDataSetChanged();
		}
	}
}
