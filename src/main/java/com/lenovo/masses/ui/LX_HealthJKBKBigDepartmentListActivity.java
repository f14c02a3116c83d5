/*
 * Shows top-level health departments fetched by a background request, and opens
 * LX_HealthJKBKSmallDepartListActivity for the tapped department. initViews binds the adapter to
 * listBigDepartment and starts the request. getBigDepartmentDateFinished then reads DataHolder and
 * fills that list.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthDepartment;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HealthDepartmentAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_HealthJKBKBigDepartmentListActivity extends BaseActivity {

	private ListView lvBigDepartment;
	private HealthDepartmentAdapter adapter;

	private List<HealthDepartment> listBigDepartment = new ArrayList<HealthDepartment>();

	@Override
	protected void initViews() {
		setContentView(R.layout.yuyue_department_class_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("按科室查询");
		mBottombar.setVisibility(View.GONE);

		lvBigDepartment = (ListView) findViewById(R.id.lvdepart_class1);

		init();
	}

	@Override
	protected void initEvents() {
		lvBigDepartment
				.setOnItemClickListener(new BigDepartmentItemClickListener());
	}

	private void init() {
		adapter = new HealthDepartmentAdapter(listBigDepartment);
		lvBigDepartment.setAdapter(adapter);
		getBigDepartmentDate();
	}

	private void getBigDepartmentDate() {
		showProgressDialog(R.string.ProgressDialog_string);
		// The text names getBigDepartmentDateFinished. No parameter is set, so the request carries
		// only its code.
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getBigDepartmentDateFinished",
				NetRequestCodes.i_getBigDepartment);
		sendToBackgroud(msg);
	}

	public void getBigDepartmentDateFinished(ThreadMessage msg) {
		hideProgressDialog();
		// Results are read from DataHolder, not from msg; null or empty shows a toast and leaves
		// the list empty.
		List<HealthDepartment> list = DataHolder.getBigDepartmentList();
		if (list == null || list.size() == 0) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {
			listBigDepartment.addAll(list);
			// The appended items appear only after notifyDataSetChanged tells the list view to
			// refresh.
			adapter.notifyDataSetChanged();
		}
	}

	class BigDepartmentItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The tapped position indexes listBigDepartment. KSID and KSMC are passed on as
			// departmentId and departmentName, the keys the next screen receives.
			HealthDepartment hd = listBigDepartment.get(arg2);
			Bundle bundle = new Bundle();
			bundle.putString("departmentId", hd.getKSID());
			bundle.putString("departmentName", hd.getKSMC());
			startCOActivity(LX_HealthJKBKSmallDepartListActivity.class, bundle);
		}
	}
}
