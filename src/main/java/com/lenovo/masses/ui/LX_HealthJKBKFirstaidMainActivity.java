/*
 * Shows the first-aid category list and a keyword search box. initViews binds the ListView to an
 * adapter over list and starts a background load. getHealthFirstaidMainDataFinished then reads the
 * categories from ArticleStore and appends them as ID/Name rows. A row click reads those two
 * values back from the row's text views and opens the category screen with them. A non-blank
 * keyword, from the button or the keyboard action, opens the search screen under the "condition"
 * extra. initEvents uses lv, ibSearch and etSearch, so it needs initViews to have run first.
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

import com.lenovo.masses.data.ArticleStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthFirstaidMain;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *			健康百科->急救百科->急救主数据
 */

public class LX_HealthJKBKFirstaidMainActivity extends BaseActivity {

	private ListView lv;
	private EditText etSearch;
    private Button ibSearch;	
	/**
	 * Rows for the adapter, each a map with keys "ID" and "Name". The adapter holds this same
	 * list, so new rows are added to it and notifyDataSetChanged is called instead of replacing
	 * the list.
	 */
	List<Map<String, Object>> list;
	SimpleAdapter simpleAdapter;		

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_firstaid_activity);
		
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("急救分类");
		mBottombar.setVisibility(View.GONE);
		
		etSearch = (EditText) findViewById(R.id.search_et);
		ibSearch = (Button) findViewById(R.id.search_btn);
		
		// 构建适配器
		list = new ArrayList<Map<String, Object>>();
		// "ID" is bound to tvfirstaid_SearchId and "Name" to jkbk_firstaid_SearchText. The item
		// click listener reads the category id back from the first of these views, so the row
		// layout must keep that view.
		simpleAdapter = new SimpleAdapter(this, list,
				R.layout.lx_health_jkbk_firstaid_search_row,
				new String[] { "ID", "Name"},
				new int[] { R.id.tvfirstaid_SearchId, R.id.jkbk_firstaid_SearchText });
		lv = (ListView) findViewById(R.id.lv_fistaid_search);
		// 配置适配器
		lv.setAdapter(simpleAdapter);
		// 获取主数据列表
		getHealthFirstaidMainData();
	}

	@Override
	protected void initEvents() {
		lv.setOnItemClickListener(new FirstaidMainItemClickListener());
		ibSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Text that is empty after trimming, such as "  ", only shows a toast; otherwise
                // the trimmed keyword is passed to the search screen.
                if ("".equalsIgnoreCase(etSearch.getText().toString().trim())||(etSearch.getText().toString()==null)) {
					
					CommonUtils.showToast("请输入查找关键字！", false);
				} else {
					startCOActivity(LX_HealthJKBKFirstaidSarchActivity.class, "condition", etSearch.getText().toString().trim());
				}
			}
		});
		
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override   
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {   
                boolean flag = false;    
                // With no key event, only the soft keyboard's Send action triggers the search.
                // With a key event, only an Enter key-down does, so the matching key-up is
                // ignored.
                if (event == null ? actionId == EditorInfo.IME_ACTION_SEND   
                        : KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && event.getAction() == KeyEvent.ACTION_DOWN) {   

        				if ("".equalsIgnoreCase(etSearch.getText().toString().trim())||(etSearch.getText().toString()==null)) {
        					
        					CommonUtils.showToast("请输入查找关键字！", false);
        				} else {
        					startCOActivity(LX_HealthJKBKFirstaidSarchActivity.class, "condition", etSearch.getText().toString().trim());
        					flag = true;
        				}

                }   
                // True only when the search screen was started, so a blank keyword leaves the
                // action unconsumed.
                return flag;   
            }   
        }); 
	}

	class FirstaidMainItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TextView tvId = (TextView) view.findViewById(R.id.tvfirstaid_SearchId);
			TextView tvName = (TextView) view
					.findViewById(R.id.jkbk_firstaid_SearchText);
			// 把数据传递到下一个页面
			Bundle b=new Bundle();
			// The values come from the row's views, so they are the strings the adapter put there
			// from that row's map.
			b.putString("ID", tvId.getText().toString());
			b.putString("Name", tvName.getText().toString());
			startCOActivity(
					LX_HealthJKBKFirstaidClassActivity.class, b);

		}

	}

	/**
	 * 获取各种分类
	 */
	private void getHealthFirstaidMainData() {

		showProgressDialog(R.string.ProgressDialog_string);

		// The first argument is the name of the public handler getHealthFirstaidMainDataFinished
		// below, which no shown code calls directly, so keep the two names in step.
		sendToBackgroud(ThreadMessage.createThreadMessage("getHealthFirstaidMainDataFinished",
				NetRequestCodes.i_getHealthFirstaidMainData));
	}

	public void getHealthFirstaidMainDataFinished(ThreadMessage tm) {

		hideProgressDialog();

		// The categories are read from ArticleStore, not from tm.
		List<HealthFirstaidMain> listDatas = ArticleStore
				.getFirstaidMainList();

		// Null and an empty list are both treated as failure and leave the list unchanged.
		if (listDatas == null||listDatas.size()==0) {
			CommonUtils.showToast("获取数据失败！", false);
		}

		else {
			// Rows are appended without clearing, so each completed load adds to what is already
			// shown; initViews starts one load.
			for (int i = 0; i < listDatas.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ID", listDatas.get(i).getJJFLID());
				map.put("Name", listDatas.get(i).getFLMC());
				list.add(map);

			}

			simpleAdapter.notifyDataSetChanged();
		}
	}

}
