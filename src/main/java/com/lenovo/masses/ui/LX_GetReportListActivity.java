/*
 * Shows the reports already held in ReportStore as a list, and makes no request of its own.
 * initViews binds the adapter to listGetReport and copies the stored list into it, and a tap opens
 * the detail screen for that report. The caller must fill ReportStore.getReportList() before this
 * screen starts.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.lenovo.masses.data.ReportStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.Report;
import com.lenovo.masses.ui.adapter.ReportAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_GetReportListActivity extends BaseActivity {

	private ListView lvReport;
	private List<Report> listGetReport = new ArrayList<Report>();
	private ReportAdapter adapter;

	@Override
	protected void initViews() {
		setContentView(R.layout.getreport_listactivity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("报告单查询");
		mBottombar.setVisibility(View.GONE);

		lvReport = (ListView) findViewById(R.id.report_list);
		adapter = new ReportAdapter(listGetReport);
		lvReport.setAdapter(adapter);
		
		initReportListDateList();
	}

	@Override
	protected void initEvents() {
		lvReport.setOnItemClickListener(new ReportItemClickListener());
	}
	
	class ReportItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the tapped row position and is used directly as an index into listGetReport,
			// so the rows must stay in the list's order.
			Report report = listGetReport.get(arg2);
			Bundle bundle = new Bundle();
			bundle.putString("reportId", report.getSAMPLENO());
			bundle.putString("reportName", report.getEXAMINAIM());
			startCOActivity(LX_GetReportDetailListActivity.class,bundle);
		}
	}
	
	private void initReportListDateList() {
		hideProgressDialog();
		List<Report> list = ReportStore.getReportList();
		// Null and empty are handled the same way: a toast is shown and the list stays empty.
		if (list == null || list.size() == 0) {
			CommonUtils.showToast("找不到此化验单！", false);
		} else {
			listGetReport.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
	
}
