/*
 * Each of the seven rows pairs a drawable with a label. A tap reads the label back from the row's
 * view and opens the matching screen, passing the label as DM. The labels therefore serve both as
 * display text and as routing keys.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
 * A fixed menu of seven encyclopedia sections, built locally with no network request.
 */
public class LX_HealthJKBKActivity extends BaseActivity {

	private ListView lvJkbk;

	private List<Map<String, Object>> list;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("健康百科");
		mBottombar.setVisibility(View.GONE);

		lvJkbk = (ListView) findViewById(R.id.lvJkbk);

		// Each map's "img" and "text" keys feed SimpleAdapter's from-array below, so a key renamed
		// here must also be renamed there.
		list = new ArrayList<Map<String, Object>>();
		Map<String, Object> item1 = new HashMap<String, Object>();
		item1.put("img", R.drawable.bg_article_title_logo11);
		item1.put("text", "疾病库");
		Map<String, Object> item2 = new HashMap<String, Object>();
		item2.put("img", R.drawable.bg_article_title_logo12);
		item2.put("text", "药物库");
		Map<String, Object> item3 = new HashMap<String, Object>();
		item3.put("img", R.drawable.encyclopedias_title_logo3);
		item3.put("text", "急救库");
		Map<String, Object> item4 = new HashMap<String, Object>();
		item4.put("img", R.drawable.encyclopedias_title_logo4);
		item4.put("text", "化验单解读");
		Map<String, Object> item5 = new HashMap<String, Object>();
		item5.put("img", R.drawable.encyclopedias_title_logo6);
		item5.put("text", "健康小工具");
		Map<String, Object> item6 = new HashMap<String, Object>();
		item6.put("img", R.drawable.encyclopedias_title_logo7);
		item6.put("text", "预防接种");
		Map<String, Object> item7 = new HashMap<String, Object>();
		item7.put("img", R.drawable.encyclopedias_title_logo5);
		item7.put("text", "健康资讯");
		// Rows appear in the order they are added here, item1 first and item7 last. Clicks do not
		// depend on this order because routing uses the label text.
		list.add(item1);
		list.add(item2);
		list.add(item3);
		list.add(item4);
		list.add(item5);
		list.add(item6);
		list.add(item7);

		// SimpleAdapter pairs "img" with jkbk_ImageLeft and "text" with jkbk_Text by their
		// position in the two arrays. The int value under "img" is set as an image resource.
		lvJkbk.setAdapter(new SimpleAdapter(this, list,
				R.layout.lx_health_jkbk_row, new String[] { "img", "text" },
				new int[] { R.id.jkbk_ImageLeft, R.id.jkbk_Text }));

	}

	@Override
	protected void initEvents() {
		lvJkbk.setOnItemClickListener(new HealthJKBKItemClickListener());
	}

	class HealthJKBKItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The label is read from the tapped row's view rather than from list, so matching
			// depends on the text shown in jkbk_Text.
			TextView tvItem = (TextView) arg1.findViewById(R.id.jkbk_Text);
			Bundle bundle = new Bundle();
			// Every target screen receives the label under "DM". For example, tapping 药物库 opens
			// LX_HealthJKBKDrugMainActivity with DM set to 药物库.
			bundle.putString("DM", tvItem.getText().toString());
			// Each branch compares the trimmed label with one fixed string and returns after
			// starting its screen, so at most one screen opens per tap. If a label in initViews
			// changes without the matching string here, that row goes to the disease screen.
			if (!"".equals(tvItem.getText().toString().trim())
					&& tvItem.getText().toString().trim().equals("健康资讯")) {
				startCOActivity(LX_HealthInformationActivity.class, bundle);
				return;
			}
			if (!"".equals(tvItem.getText().toString().trim())
					&& tvItem.getText().toString().trim().equals("预防接种")) {
				startCOActivity(LX_HealthJKBKYimiaoActivity.class, bundle);
				return;
			}
			if (!"".equals(tvItem.getText().toString().trim())
					&& tvItem.getText().toString().trim().equals("健康小工具")) {
				startCOActivity(LX_HealthToolActivity.class, bundle);
				return;
			}
			if (!"".equals(tvItem.getText().toString().trim())
					&& tvItem.getText().toString().trim().equals("化验单解读")) {
				startCOActivity(LX_HealthJKBKReportMainActivity.class, bundle);
				return;
			}
			if (!"".equals(tvItem.getText().toString().trim())
					&& tvItem.getText().toString().trim().equals("急救库")) {
				startCOActivity(LX_HealthJKBKFirstaidMainActivity.class, bundle);
				return;
			}
			if (!"".equals(tvItem.getText().toString().trim())
					&& tvItem.getText().toString().trim().equals("药物库")) {
				startCOActivity(LX_HealthJKBKDrugMainActivity.class, bundle);
				return;
			}
			// Any label not matched above opens the disease screen; among the seven rows, only 疾病库
			// reaches here.
			startCOActivity(LX_HealthJKBKDiseaseMainActivity.class, bundle);
		}
	}

}
