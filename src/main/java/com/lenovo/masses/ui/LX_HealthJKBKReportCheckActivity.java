/*
 * Shows one level of check-report categories under a department and lets the user drill down. The
 * starting id and title come from the "ID" and "Name" extras, and each request sends the current
 * Id. A click on a row replaces Id with that row's HYDJDID and asks for its children.
 * getHealthReportCheckDataFinished reads the answer from DataHolder and either refills this same
 * list or opens the test list screen.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthReportCheck;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HealthReportCheckAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 *			健康百科->健康影像->检验报告->科别
 */

public class LX_HealthJKBKReportCheckActivity extends BaseActivity {

	private ListView lvHealthReportCheck;
	/**
	 * Title taken from the intent; it is also passed on when the first answer has no children.
	 */
	private String depertmentName;
	
	private HealthReportCheckAdapter adapter;

	/**
	 * Id of the category whose children are requested. It starts as the intent's "ID" and is
	 * overwritten by each click.
	 */
	private String Id;
	/**
	 * Last clicked row, null until the first click.
	 */
	private HealthReportCheck HealthReportCheckModel;
	private List<HealthReportCheck> listHealthReportCheck = new ArrayList<HealthReportCheck>();

	/**
	 * Extra keys read here and written into the bundle for LX_HealthJKBKReportCheckTestActivity,
	 * which reads the same "Name" and "ID" strings.
	 */
	public static final String Name="Name";
	public static final String ID="ID";
	
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_reprot_check_activity);
		
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		
		Intent intent = getIntent();
		depertmentName = intent.getStringExtra(Name);
		mTopBar.setTitle(depertmentName);
		Id = intent.getStringExtra(ID);
		lvHealthReportCheck = (ListView) findViewById(R.id.lv_reprot_check);
		init();

	}

	@Override
	protected void initEvents() {
		lvHealthReportCheck.setOnItemClickListener(new ReportCheckItemClickListener());

	}

	private void init() {
		adapter = new HealthReportCheckAdapter(
				listHealthReportCheck);
		lvHealthReportCheck.setAdapter(adapter);
		getHealthReportCheckData();
	}

	class ReportCheckItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Kept in the field because the handler uses this item when the request returns no
			// children.
			HealthReportCheckModel = listHealthReportCheck.get(position);
			Id=HealthReportCheckModel.getHYDJDID();

			getHealthReportCheckData();
		}
	}

	private void getHealthReportCheckData() {

		showProgressDialog(R.string.ProgressDialog_string);

		ThreadMessage tm = ThreadMessage.createThreadMessage(
				"getHealthReportCheckDataFinished",
				NetRequestCodes.i_getHealthReportCheck);
		tm.setStringData1(Id);
		sendToBackgroud(tm);
	}

	public void getHealthReportCheckDataFinished(ThreadMessage tm) {

		hideProgressDialog();
		List<HealthReportCheck> listDatas = DataHolder
				.getReportCheckList();

		// A null result means failure. An empty result means the requested category has no child
		// categories, and that branch uses the clicked item, or the department from the intent
		// before any click. A non-empty result replaces the list.
		if (listDatas==null) {
			CommonUtils.showToast("获取数据失败！", false);
		}
		else if(listDatas.size()==0){
			// 没有下级分类时进入检验项目列表
			Bundle b=new Bundle();
			b.putString(ID, HealthReportCheckModel != null ? HealthReportCheckModel.getHYDJDID() : Id);
			b.putString(Name, HealthReportCheckModel != null ? HealthReportCheckModel.getFL() : depertmentName);
			startCOActivity(
					LX_HealthJKBKReportCheckTestActivity.class, b);
			
		}
		else {		
			// The list is cleared first, so drilling down shows only the children and not the
			// parent level.
			listHealthReportCheck.clear();
			listHealthReportCheck.addAll(listDatas);
			adapter.notifyDataSetChanged();
		}
	}

}
