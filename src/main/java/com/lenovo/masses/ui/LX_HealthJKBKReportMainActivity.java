/*
 * Lists lab report categories and lets the user open one or search by keyword. initViews binds an
 * initially empty list of maps to the ListView and requests the categories.
 * getHealthReportFinished turns each returned item into a map and refreshes the adapter. Tapping a
 * row opens the check screen with that row's id and name. The search button, or the keyboard's
 * send or Enter key, opens the search screen with the trimmed keyword.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthReport;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LX_HealthJKBKReportMainActivity extends BaseActivity {

	private EditText etSearch;
	private ListView lv;
	private Button ibSearch;

	SimpleAdapter simpleAdapter;
	List<Map<String, Object>> list;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_report_main_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("化验单分类");
		mBottombar.setVisibility(View.GONE);
		etSearch = (EditText) findViewById(R.id.search_et);
		ibSearch = (Button) findViewById(R.id.search_btn);
		list = new ArrayList<Map<String, Object>>();
		// Each row map's "ID" and "Name" values are shown in tvId and tv_reprot, so these keys
		// must match the ones put in getHealthReportFinished.
		simpleAdapter = new SimpleAdapter(this, list,
				R.layout.lx_health_jkbk_reprot_row, new String[] { "ID",
						"Name" }, new int[] { R.id.tvId, R.id.tv_reprot });
		lv = (ListView) findViewById(R.id.lv_report_search);
		lv.setAdapter(simpleAdapter);
		getHealthReport();
	}

	@Override
	protected void initEvents() {
		lv.setOnItemClickListener(new ReportItemClickListener());

		ibSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A keyword made only of spaces trims to empty and shows a toast instead of
				// opening the search screen.
				if (!"".equalsIgnoreCase(etSearch.getText().toString().trim())
						&& etSearch.getText().toString() != null) {
					startCOActivity(LX_HealthJKBKReportSearchActivity.class,
							LX_HealthJKBKReportSearchActivity.CONDITION,
							etSearch.getText().toString().trim());
				} else {
					CommonUtils.showToast("请输入查找关键字！", false);
				}
			}
		});

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// With no key event, only IME_ACTION_SEND counts; with a key event, only Enter
				// key-down counts, so the matching key-up falls through to return false.
				if (event == null ? actionId == EditorInfo.IME_ACTION_SEND
						: event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (!"".equalsIgnoreCase(etSearch.getText().toString()
							.trim()) && etSearch.getText().toString() != null) {
						startCOActivity(
								LX_HealthJKBKReportSearchActivity.class,
								LX_HealthJKBKReportSearchActivity.CONDITION,
								etSearch.getText().toString().trim());
						return true;
					} else {
						CommonUtils.showToast("请输入查找关键字！", false);
					}
				}
				// Reached for other actions and, after its toast, for an empty keyword; false
				// leaves the event to default handling.
				return false;
			}
		});

	}

	/**
	 * Reads the id and name back from the tapped row's text views rather than from the list, so it
	 * relies on the adapter having bound them.
	 */
	class ReportItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			TextView tvId = (TextView) view.findViewById(R.id.tvId);
			TextView tvName = (TextView) view.findViewById(R.id.tv_reprot);
			Bundle bundle = new Bundle();
			bundle.putString("ID", tvId.getText()
					.toString());
			bundle.putString("Name", tvName
					.getText().toString());
			startCOActivity(LX_HealthJKBKReportCheckActivity.class, bundle);
		}
	};

	private void getHealthReport() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getHealthReportFinished", NetRequestCodes.i_getHealthReport);
		sendToBackgroud(msg);
	}

	/**
	 * Appends to list without clearing it, so the shown rows are those from every completed call.
	 * A null or empty result only shows a failure toast.
	 */
	public void getHealthReportFinished(ThreadMessage msg) {
		hideProgressDialog();
		List<HealthReport> data = DataHolder.getHealthReports();

		if (data == null || data.size() == 0) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {
			for (int i = 0; i < data.size(); i++) {
				Map<String, Object> obj = new HashMap<String, Object>();
				// For example, an item whose HYDJDID is "5" becomes a row whose tvId shows 5, next
				// to its FL value in tv_reprot.
				obj.put("ID", data.get(i).getHYDJDID());
				obj.put("Name", data.get(i).getFL());
				list.add(obj);
			}
			simpleAdapter.notifyDataSetChanged();
		}
	}

}
