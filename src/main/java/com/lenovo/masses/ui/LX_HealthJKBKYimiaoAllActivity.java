/*
 * Lists vaccines in one of three modes, chosen by the SEARCH_TYPE intent extra. "allByDate" loads
 * every vaccine, "RecentByDate" loads vaccines due for a birthday extra, and "HZ" searches by the
 * name in the search box. Each load shows a progress dialog and sends a ThreadMessage to the
 * background. The ThreadMessage names the public *Finished method that handles the result, and
 * that method reads the rows from AppointmentStore and refreshes an adapter. The searchType field
 * is shared state: it decides which list a click reads, and it switches to "HZ" after a successful
 * keyword search.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lenovo.masses.data.AppointmentStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthYimiaoRecent;
import com.lenovo.masses.domain.HealthYimiaoSearch;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HealthYimiaoRecentAdapter;
import com.lenovo.masses.ui.adapter.HealthYimiaoSearchAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康百科 疫苗查询列表页面 汉字疫苗查询 按出生日期疫苗查询
 */
public class LX_HealthJKBKYimiaoAllActivity extends BaseActivity {
	/**
	 * Intent key for the mode; init compares its value case-insensitively against "allByDate",
	 * "RecentByDate" and "HZ".
	 */
	public static final String SEARCH_TYPE = "Searchtype";
	/**
	 * Because init uses equalsIgnoreCase, this lowercase value selects the same "HZ" branch.
	 */
	public static final String HZ = "hz";
	public static final String NAME = "name";
	public static final String BIRTHDAY = "birthday";
	private Button ibSearch;
	private ListView lvHealthYimiaoAll;
	private HealthYimiaoSearchAdapter adapter;
	private HealthYimiaoRecentAdapter adapterRecent;
	/**
	 * The adapters are built over these two list instances in init. Results are cleared and then
	 * added into them rather than replacing them, and each refill is followed by
	 * notifyDataSetChanged.
	 */
	private List<HealthYimiaoSearch> listHealthYimiaoSearch = new ArrayList<HealthYimiaoSearch>();
	private List<HealthYimiaoRecent> listHealthYimiaoRecent = new ArrayList<HealthYimiaoRecent>();
	private EditText etSearch;
	/**
	 * Read once from the intent, then overwritten with "HZ" when a keyword search returns rows;
	 * the click listener branches on its current value.
	 */
	private String searchType;
	private String birthday;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_yimiaoall_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("疫苗查询");
		mBottombar.setVisibility(View.GONE);
		searchType = this.getIntent().getStringExtra(SEARCH_TYPE);
		lvHealthYimiaoAll = (ListView) findViewById(R.id.lv_yimiaoall_search);
		etSearch = (EditText) findViewById(R.id.search_et);
		ibSearch = (Button) findViewById(R.id.search_btn);
		// init must run after the views are looked up, because it sets the adapter on
		// lvHealthYimiaoAll and may fill etSearch.
		init();
	}

	@Override
	protected void initEvents() {
		lvHealthYimiaoAll
				.setOnItemClickListener(new YimiaoAllItemClickListener());
		// A blank or whitespace-only keyword shows a toast and sends no request; any other text
		// runs a search.
		ibSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("".equalsIgnoreCase(etSearch.getText().toString().trim())
						|| etSearch.getText().toString() == null) {
					CommonUtils.showToast("请输入查找关键字！", false);
					return;
				}
				getHealthYimiaoSearchData();
			}
		});
		// The key is consumed (returns true) only for an Enter ACTION_DOWN with a non-blank
		// keyword, which starts a search. Every other case returns false so the EditText handles
		// the key normally; a blank keyword with Enter also shows the toast.
		etSearch.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ("".equalsIgnoreCase(etSearch.getText().toString().trim())
						|| etSearch.getText().toString() == null) {
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						CommonUtils.showToast("请输入查找关键字！", false);
						return false;
					} else {
						return false;
					}
				} else {
					if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
						getHealthYimiaoSearchData();
						return true;
					} else {
						return false;
					}
				}

			}

		});
	}

	private void init() {
		adapter = new HealthYimiaoSearchAdapter(listHealthYimiaoSearch);
		adapterRecent = new HealthYimiaoRecentAdapter(listHealthYimiaoRecent);
		// A mode matching none of the three branches leaves the list without an adapter and starts
		// no request.
		if (searchType.equalsIgnoreCase("allByDate")) {
			lvHealthYimiaoAll.setAdapter(adapter);
			getHealthYimiaoAllByDate();
		} else if (searchType.equalsIgnoreCase("RecentByDate")) {

			lvHealthYimiaoAll.setAdapter(adapterRecent);
			birthday = this.getIntent().getStringExtra(BIRTHDAY);
			getHealthYimiaoRecentByDate();
		} else if (searchType.equalsIgnoreCase("HZ")) {
			lvHealthYimiaoAll.setAdapter(adapter);
			// The name extra is copied into the search box because getHealthYimiaoSearchData reads
			// its keyword from etSearch, not from the intent.
			etSearch.setText(this.getIntent().getStringExtra(NAME));
			getHealthYimiaoSearchData();
		}

	}

	// 加载查询疫苗信息
	private void getHealthYimiaoSearchData() {
		showProgressDialog(R.string.ProgressDialog_string);
		// The first argument is the name of the public getHealthYimiaoSearchFinished method below,
		// which handles the reply, so the two names must stay in step.
		ThreadMessage mMessage = ThreadMessage.createThreadMessage(
				"getHealthYimiaoSearchFinished",
				NetRequestCodes.i_getHealthYimiaoSearch);
		mMessage.setStringData1(etSearch.getText().toString().trim());
		sendToBackgroud(mMessage);
	}

	/**
	 * 获取健康百科疫苗查询
	 */
	public void getHealthYimiaoSearchFinished(ThreadMessage message) {
		hideProgressDialog();
		// This is the same store list that the all-by-date callback reads.
		List<HealthYimiaoSearch> list = AppointmentStore.getHealthYimiaoSearchList();
		// A null list is reported as a failed fetch and an empty list as "not found"; in both
		// cases the rows already shown are left unchanged.
		if (list == null) {
			CommonUtils.showToast("获取数据失败！", false);
		} else if (list.size() == 0) {
			CommonUtils.showToast("未查到该疫苗信息！", false);
		} else {
			// The recent list is cleared and the search adapter reattached because the screen may
			// have been showing recent results; from here on, clicks read the search list.
			this.searchType = "HZ";
			listHealthYimiaoRecent.clear();
			listHealthYimiaoSearch.clear();
			listHealthYimiaoSearch.addAll(list);
			lvHealthYimiaoAll.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载全部疫苗数据
	 */
	private void getHealthYimiaoAllByDate() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage message = ThreadMessage.createThreadMessage(
				"getHealthYimiaoAllByDateFinished",
				NetRequestCodes.i_getHealthYimiaoAllByDate);
		sendToBackgroud(message);
	}

	/**
	 * 获取全部疫苗
	 */
	public void getHealthYimiaoAllByDateFinished(ThreadMessage message) {
		hideProgressDialog();
		List<HealthYimiaoSearch> list = AppointmentStore.getHealthYimiaoSearchList();
		// Unlike the keyword search, an empty result here is treated as a failure.
		if (list == null || list.size() == 0) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {
			listHealthYimiaoSearch.clear();
			listHealthYimiaoSearch.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载最近应接种疫苗
	 */
	private void getHealthYimiaoRecentByDate() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage message = ThreadMessage.createThreadMessage(
				"getHealthYimiaoRecentByDateFinished",
				NetRequestCodes.i_getHealthYimiaoRecentByDate);
		// The birthday comes from the intent in init, in whatever text form the caller built it.
		message.setStringData1(birthday);
		sendToBackgroud(message);
	}

	/**
	 * 获取最近应接种疫苗
	 */
	public void getHealthYimiaoRecentByDateFinished(ThreadMessage message) {
		hideProgressDialog();
		List<HealthYimiaoRecent> list = AppointmentStore.getHealthYimiaoRecentList();
		// A null list shows the failure toast; an empty list shows no message and leaves the
		// earlier rows in place.
		if (list == null) {
			CommonUtils.showToast("获取数据失败！", false);
		} else if (list.size() != 0) {
			listHealthYimiaoRecent.clear();
			listHealthYimiaoRecent.addAll(list);
			adapterRecent.notifyDataSetChanged();
		}
	}

	// 为疫苗列表添加事件
	class YimiaoAllItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Bundle bundle = new Bundle();
			// position indexes the list that matches the current mode, which is the list whose
			// adapter is attached to the ListView.
			if (searchType.equalsIgnoreCase("RecentByDate")) {
				HealthYimiaoRecent yimiaoRecent = listHealthYimiaoRecent
						.get(position);
				bundle.putString("yiMiaoId", yimiaoRecent.getYMID());
				bundle.putString("yiMiaoName", yimiaoRecent.getYMMC());
				startCOActivity(LX_HealthJKBKYiMiaoDetailAcitvity.class, bundle);
			} else {
				HealthYimiaoSearch yimiaoSearch = listHealthYimiaoSearch
						.get(position);
				bundle.putString("yiMiaoId", yimiaoSearch.getYMID());
				bundle.putString("yiMiaoName", yimiaoSearch.getYMMC());
				startCOActivity(LX_HealthJKBKYiMiaoDetailAcitvity.class, bundle);
			}
		}

	}
}
