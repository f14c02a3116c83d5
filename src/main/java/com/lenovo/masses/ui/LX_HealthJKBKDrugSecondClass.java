/*
 * Browses drug subclasses, starting from the class id and name passed in the intent. Each tap
 * stores the row, replaces drugClassId with that row's id and asks again, so the same screen walks
 * one level deeper per tap. When a response holds no subclasses it opens
 * LX_HealthJKBKDrugListActivity for the current class. When the response is null it shows a
 * failure toast.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthDrugSecondClass;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HealthDrugSecondClassAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_HealthJKBKDrugSecondClass extends BaseActivity {
	/**
	 * These extra keys are used both to read the incoming class and to pass a class on to the drug
	 * list.
	 */
	public static final String DRUGFIRSTCLASS_NAME = "drugClassName";
	public static final String DRUGFIRSTCLASS_ID = "drugClassId";
	private ListView lvHealthDrugClass;
	private HealthDrugSecondClassAdapter adapter;
	private List<HealthDrugSecondClass> listHealthDrugClass = new ArrayList<HealthDrugSecondClass>();
	/**
	 * Row tapped last; null until the first tap, which decides where the empty-result branch takes
	 * its id and name.
	 */
	private HealthDrugSecondClass healthDrugClassModel;
	private Intent intent = null;
	/**
	 * Id of the class whose subclasses were requested last; it starts from the intent and is then
	 * replaced on each tap.
	 */
	private String drugClassId;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_drugclass_activity);
		mTopBar.setVisibility(View.VISIBLE);
		intent = getIntent();
		mTopBar.setTitleText(intent.getStringExtra(DRUGFIRSTCLASS_NAME));
		mBottombar.setVisibility(View.GONE);
		lvHealthDrugClass = (ListView) findViewById(R.id.drugclass_list);
		drugClassId = intent.getStringExtra(DRUGFIRSTCLASS_ID);
		init();
	}

	@Override
	protected void initEvents() {
		lvHealthDrugClass.setOnItemClickListener(new DrugClassItemClickListener());
	}

	private void init() {
		adapter = new HealthDrugSecondClassAdapter(listHealthDrugClass);
		lvHealthDrugClass.setAdapter(adapter);
		getHealthDrugClassData();
	}

	private void getHealthDrugClassData() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage message = ThreadMessage.createThreadMessage("getHealthDrugClassDataFinished",
				NetRequestCodes.i_getHealthDrugSecondClassData);
		message.setStringData1(drugClassId);
		sendToBackgroud(message);
	}

	public void getHealthDrugClassDataFinished(ThreadMessage msg) {
		this.hideProgressDialog();
		// The result is read from DataHolder, not from msg.
		List<HealthDrugSecondClass> list = DataHolder.getDrugSecondClassList();
		if (list == null) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {
			// No subclasses: opens the drug list for the class stored in healthDrugClassModel by
			// the last tap, or for the first-level class if nothing was tapped yet.
			if (list.size() == 0) {
				Bundle bundle = new Bundle();
				bundle.putString(DRUGFIRSTCLASS_ID, healthDrugClassModel != null
						? healthDrugClassModel.getYWID() : drugClassId);
				bundle.putString(DRUGFIRSTCLASS_NAME, healthDrugClassModel != null
						? healthDrugClassModel.getFL() : intent.getStringExtra(DRUGFIRSTCLASS_NAME));
				bundle.putString("type", "recsue");
				startCOActivity(LX_HealthJKBKDrugListActivity.class, bundle);
			} else {
				// Clearing first makes the list show only the latest level rather than every level
				// visited.
				listHealthDrugClass.clear();
				listHealthDrugClass.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	class DrugClassItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Saves the row before the request so the empty-result branch can use its id and name.
			healthDrugClassModel = listHealthDrugClass.get(position);
			drugClassId = healthDrugClassModel.getYWID();
			getHealthDrugClassData();
		}

	}
}
