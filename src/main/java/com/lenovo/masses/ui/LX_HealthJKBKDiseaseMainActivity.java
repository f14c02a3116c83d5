/*
 * Entry screen of the disease library, with a search box and four fixed category rows. The search
 * button and the keyboard's search or Enter action both open
 * LX_HealthJKBKDiseaseSearchListActivity with the trimmed text under "condition", or show a toast
 * when the text is blank. Tapping a row reads its displayed text and opens the matching screen:
 * the disease list in "comm" mode, the body part list, the alphabet list, or the department list
 * for any other row.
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

/***
 * 概述：疾病库查询
 ***/
public class LX_HealthJKBKDiseaseMainActivity extends BaseActivity{

	private EditText etSearch;//輸入查询疾病
	
	private Button ibSearch;//查询按钮
	
	private ListView lv;//显示查询类别
	/*****
	 * 初始控件
	 *****/
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_disease_main_listactivity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("疾病库");
		mBottombar.setVisibility(View.GONE);
		
		etSearch = (EditText) findViewById(R.id.search_et);
		ibSearch = (Button) findViewById(R.id.search_btn);
		
		lv = (ListView) findViewById(R.id.lv_disease_search);
		
		// Each map fills R.id.jkbk_SearchText through its "text" key. The click listener compares
		// against these same labels, so changing a label here changes which branch the row
		// reaches.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("text", "常见疾病");
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("text", "按部位查询");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("text", "按字母查询");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("text", "按科室查询");
		list.add(map);
		list.add(map1);
		list.add(map2);
		list.add(map3);
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.lx_health_jkbk_disease_search_row,
				new String[] { "text" },
				new int[] { R.id.jkbk_SearchText });
		lv.setAdapter(adapter);
	}
	/*****
	 * 初始化事件
	 *****/
	@Override
	protected void initEvents() {
		lv.setOnItemClickListener(new DiseaseMainItemClickListener());
		
		ibSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is trimmed before the comparison, so input made only of whitespace
				// counts as empty.
				if (!"".equalsIgnoreCase(etSearch.getText().toString().trim()) && 
						etSearch.getText().toString() != null) {
					startCOActivity(LX_HealthJKBKDiseaseSearchListActivity.class,
							"condition",
							etSearch.getText().toString().trim());
				} else {
					CommonUtils.showToast("请输入查找关键字！", false);
				}
			}
		});

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean ret = false;
				// With no key event, the IME action must be search. With an event, only the Enter
				// key-down counts, so the matching key-up does not start a second search.
				if (event == null ? actionId == EditorInfo.IME_ACTION_SEARCH
						: event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (!"".equalsIgnoreCase(etSearch.getText().toString().trim()) && 
							etSearch.getText().toString() != null) {
						startCOActivity(LX_HealthJKBKDiseaseSearchListActivity.class,
								"condition",
								etSearch.getText().toString().trim());
						// Returning true only after a search has started marks the action as
						// handled; in every other case it falls through to default handling.
						ret = true;
					} else {
						CommonUtils.showToast("请输入查找关键字！", false);
					}
				}
				return ret;
			}
		}); 
	}
	/***
	 * 类别列表点击事件
	 */
	class DiseaseMainItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {			
			// The row's own text view decides the target, not its position in the list.
			TextView textView = (TextView) view.findViewById(R.id.jkbk_SearchText);
			Bundle data = new Bundle();
			data.putString("DM", textView.getText().toString());
			String strDM = textView.getText().toString().trim();
			// These strings must match the labels put into the list in initViews exactly.
			if (!"".equals(strDM) && strDM.equals("常见疾病")) {
				startCOActivity(LX_HealthJKBKDiseaseListActivity.class,
						"type","comm");
			} else if (!"".equals(strDM) && strDM.equals("按部位查询")) {
				startCOActivity(LX_HealthJKBKBodyPartListActivity.class);
			} else if (!"".equals(strDM) && strDM.equals("按字母查询")) {
				startCOActivity(LX_HealthJKBKDiseaseByAlphabet_ListActivity.class);
			} else {
				// Any row not matched above, such as "按科室查询", opens the department list.
				startCOActivity(LX_HealthJKBKBigDepartmentListActivity.class);
			}
		}
	}
}
