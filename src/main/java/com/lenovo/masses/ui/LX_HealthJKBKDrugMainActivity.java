/*
 * Entry screen of the drug library: a fixed four-row menu plus a keyword search. Each menu row is
 * a map with a single "text" key, bound to one TextView through SimpleAdapter. Taps are routed by
 * the row's displayed text. A search starts from the button or from the keyboard's send or Enter
 * action, and it opens the search list with the trimmed keyword under "condition" when that
 * keyword is not blank.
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

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 药物库
 * 
 */
public class LX_HealthJKBKDrugMainActivity extends BaseActivity {
	private ListView lv;

	private EditText etSearch;
	private Button ibSearch;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_drug_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("药物库");
		mBottombar.setVisibility(View.GONE);
		lv = (ListView) findViewById(R.id.lv_drug_search);
		etSearch = (EditText) findViewById(R.id.search_et);
		ibSearch = (Button) findViewById(R.id.search_btn);
		// Rows are added in the order shown on screen. Routing depends only on the label text, so
		// changing a label changes where the row leads.
		List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("text", "常见药物");
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("text", "药物分类");
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("text", "用药须知");
		Map<String, String> map4 = new HashMap<String, String>();
		map4.put("text", "抢救药物");
		listItems.add(map1);
		listItems.add(map2);
		listItems.add(map3);
		listItems.add(map4);
		SimpleAdapter adapter = new SimpleAdapter(this, listItems,
				R.layout.lx_health_jkbk_drug_row,
				new String[] { "text" },
				new int[] { R.id.jkbk_drug_SearchText });
		lv.setAdapter(adapter);

	}

	@Override
	protected void initEvents() {
		lv.setOnItemClickListener(new DrugMainItemClickListener());
		ibSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Whitespace-only input counts as empty after trim, so "  " shows the prompt
				// instead of searching.
				if ("".equalsIgnoreCase((etSearch.getText().toString().trim())) || etSearch.getText().toString() == null) {
					CommonUtils.showToast("请输入查找关键字！", false);
				} else {
					startCOActivity(LX_HealthJKBKDrugSearchListActivity.class,
							"condition", etSearch.getText().toString().trim());
				}

			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isBack = false;
				// With no key event, only IME_ACTION_SEND counts. With a key event, only the Enter
				// key-down counts, so the matching key-up does not start a second search.
				if (event == null ? actionId == EditorInfo.IME_ACTION_SEND : event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					if ("".equalsIgnoreCase((etSearch.getText().toString().trim())) || etSearch.getText().toString() == null) {
						CommonUtils.showToast("请输入查找关键字！", false);
					} else {
						startCOActivity(LX_HealthJKBKDrugSearchListActivity.class, "condition", etSearch.getText().toString().trim());
						// Returns true only when a search starts, which consumes the action.
						// Otherwise the editor handles the action as usual.
						isBack = true;
					}
				}
				return isBack;
			}
		});
	}

	class DrugMainItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			TextView tv = (TextView) view.findViewById(R.id.jkbk_drug_SearchText);
			// Looked up on the activity rather than on the tapped row, so this text comes from the
			// first view in the layout with that id.
			TextView tv1 = (TextView) findViewById(R.id.tvdrug_Searchid);
			String temp = tv.getText().toString().trim();
			if (!"".equals(temp) && temp.equals("常见药物")) {
				startCOActivity(LX_HealthJKBKDrugClassActivity.class);
			} else if (!"".equals(temp) && temp.equals("药物分类")) {
				startCOActivity(LX_HealthJKBKDrugClassPagesActivity.class);
			} else if (!"".equals(temp) && temp.equals("用药须知")) {
				startCOActivity(LX_HealthJKBKDrugInstrctionActivity.class);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString(LX_HealthJKBKDrugQiangjiuActivity.DRUGCLASS_ID, tv1.getText().toString());
				bundle.putString(LX_HealthJKBKDrugQiangjiuActivity.DRUGCLASS_NAME, tv.getText().toString());
				bundle.putString(LX_HealthJKBKDrugQiangjiuActivity.TYPE, "qiangjiu");
				startCOActivity(LX_HealthJKBKDrugQiangjiuActivity.class, bundle);

			}

		}
	}

}
