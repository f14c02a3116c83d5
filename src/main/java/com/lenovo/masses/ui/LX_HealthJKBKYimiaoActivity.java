/*
 * Shows a fixed three-row vaccine menu and opens a different screen depending on which row is
 * tapped. initViews builds the rows and attaches them to the list, then initEvents adds the click
 * listener. The listener chooses the target screen from the row's visible text, not from its
 * position. The text is also passed on in a Bundle.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康百科 疫苗查询 疫苗接种
 */
public class LX_HealthJKBKYimiaoActivity extends BaseActivity {

	private ListView lv;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_yimiao_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("疫苗接种提醒");
		mBottombar.setVisibility(View.GONE);
		lv = (ListView) findViewById(R.id.jkbk_Yimiao_Listview);
		// Each row is a map with an "img" drawable id and a "text" label. The adapter below looks
		// these keys up by name, so a key renamed here must also be renamed in its from-array.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("img", R.drawable.encyclopedias_title_logo7);
		map.put("text", "按疫苗名称查询");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("img", R.drawable.encyclopedias_title_logo7);
		map2.put("text", "按出生日期查询");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("img", R.drawable.encyclopedias_title_logo7);
		map3.put("text", "疫苗接种须知");
		list.add(map);
		list.add(map2);
		list.add(map3);
		// Pairs each "from" key with the view at the same index in the "to" array, so "img" fills
		// jkbk_Yimiao_Image and "text" fills jkbk_YimiaoText in every row of
		// lx_health_jkbk_yimiao_row.
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.lx_health_jkbk_yimiao_row, new String[] { "img",
						"text" }, new int[] { R.id.jkbk_Yimiao_Image,
						R.id.jkbk_YimiaoText });
		lv.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		lv.setOnItemClickListener(new YimiaoItemClickListener());
	}

	class YimiaoItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads the label from the clicked row's own view, so routing depends on the strings
			// put into the maps in initViews.
			TextView tv = (TextView) view.findViewById(R.id.jkbk_YimiaoText);
			Bundle bundle = new Bundle();
			// The untrimmed label is stored under "DM", while the trimmed copy below is the one
			// compared.
			bundle.putString("DM", tv.getText().toString());
			String type = tv.getText().toString().trim();
			// An exact match on one of the first two labels picks the name search or the
			// birth-date screen.
			if (!"".equals(type) && type.equals("按疫苗名称查询")) {
				startCOActivity(LX_HealthJKBKYimiaoSearchMainActivity.class,
						bundle);
			} else if (!"".equals(type) && type.equals("按出生日期查询")) {
				startCOActivity(LX_HealthJKBKYimiaoDateActivity.class, bundle);
			} else {
				// Every label other than those two opens the notes page, so a fourth row added in
				// initViews would also land here.
				startCOActivity(LX_HealthJKBKYimiaoNotesActivity.class, bundle);
			}

		}
	}

}
