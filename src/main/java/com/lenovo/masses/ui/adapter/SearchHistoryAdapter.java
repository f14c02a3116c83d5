/*
 * Shows saved search history entries and reruns one on tap. Each entry is a keyword=type string,
 * and the row shows only the keyword. The click opens the matching search screen for type 1, 2, 3
 * or anything else, then moves the entry to the front of the SEARCH_TYPE preference. Finally it
 * finishes the current activity.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.ui.LX_HealthJKBKDiseaseSearchListActivity;
import com.lenovo.masses.ui.LX_HealthJKBKDrugSearchListActivity;
import com.lenovo.masses.ui.LX_Hos_FloorMapActivity;
import com.lenovo.masses.ui.LX_YuYueDoctorSearchActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 搜索框列表
 */
public class SearchHistoryAdapter extends BaseListAdapter<String>
{
	public SearchHistoryAdapter(List<String> lists)
	{
		super(lists);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		SearchHistoryViewHolder holder = null;
		if (convertView == null)
		{
			convertView = CommonUtils.inflate(R.layout.lx_main_search_row);
			holder = new SearchHistoryViewHolder();
			holder.historyText = (TextView) convertView.findViewById(R.id.tvHistory);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SearchHistoryViewHolder) convertView.getTag();
		}

		String txt = getItemAt(position); // 数据
		if (!CommonUtils.isEmpty(txt))
		{
			// Only the part before the first = is shown, so an entry flu=2 displays as flu.
			String[] txts = txt.split("=");
			holder.historyText.setText(txts[0]);
		}
		else
		{
			holder.historyText.setText("");
		}

		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String txt = getItemAt(position);
				if(!CommonUtils.isEmpty(txt)){
					String typeStr = CommonUtils.getPreference("SEARCH_TYPE");
					String[] txts = txt.split("=");
					String type=txts[1];
					// 从历史记录中移除该关键字的旧条目（按整条匹配）
					if (typeStr.indexOf(txts[0])>-1) {
						StringBuilder kept = new StringBuilder();
						for (String entry : typeStr.split(";")) {
							if (entry.equals(txts[0]+"=1") || entry.equals(txts[0]+"=2")
									|| entry.equals(txts[0]+"=3") || entry.equals(txts[0]+"=4")) {
								continue;
							}
							// Separators go only between kept entries, so no leading or trailing ;
							// appears.
							if (kept.length()>0) {
								kept.append(";");
							}
							kept.append(entry);
						}
						typeStr=kept.toString();
					}
					// Whichever screen opens, the tapped entry is written back at the front, so
					// the example above becomes flu=2;aspirin=3. Types other than 1, 2 or 3 open
					// the floor map and are saved as =4.
					if (type.equals("1")) {
						BaseActivity.currentActivity.startCOActivity(LX_YuYueDoctorSearchActivity.class, "SEARCH_DOCTOR_NAME", txts[0]);
						String s = txts[0] + "=1";
						if (CommonUtils.isEmpty(typeStr)) {
							CommonUtils.setPreference("SEARCH_TYPE",s);
						} else {
							CommonUtils.setPreference("SEARCH_TYPE",s + ";" + typeStr);
						}
					} else if (type.equals("2")) {
						BaseActivity.currentActivity.startCOActivity(LX_HealthJKBKDiseaseSearchListActivity.class, "condition", txts[0]);
						String s = txts[0] + "=2";
						if (CommonUtils.isEmpty(typeStr)) {
							CommonUtils.setPreference("SEARCH_TYPE",s);
						} else {
							CommonUtils.setPreference("SEARCH_TYPE",s + ";" + typeStr);
						}
					} else if (type.equals("3")) {
						BaseActivity.currentActivity.startCOActivity(LX_HealthJKBKDrugSearchListActivity.class, "condition", txts[0]);
						String s = txts[0] + "=3";
						if (CommonUtils.isEmpty(typeStr)) {
							CommonUtils.setPreference("SEARCH_TYPE",s);
						} else {
							CommonUtils.setPreference("SEARCH_TYPE",s + ";" + typeStr);
						}
					} else {
						BaseActivity.currentActivity.startCOActivity(LX_Hos_FloorMapActivity.class, "condition", txts[0]);
						String s = txts[0] + "=4";
						if (CommonUtils.isEmpty(typeStr)) {
							CommonUtils.setPreference("SEARCH_TYPE",s);
						} else {
							CommonUtils.setPreference("SEARCH_TYPE",s + ";" + typeStr);
						}
					}
					// The hosting screen is closed after the new search screen starts.
					BaseActivity.currentActivity.finish();
				}
			}
		});
		return convertView;
	}

	private class SearchHistoryViewHolder
	{
		TextView historyText;
	}
}
