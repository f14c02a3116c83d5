/*
 * Binds HealthYimiaoSearch items to the same lx_health_jkbk_yimiaoall_row layout used by
 * HealthYimiaoRecentAdapter, but shows only the YMMC name, with no date. Inflation happens only
 * for new rows, and recycled rows reuse the ViewHolder kept in their tag.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.HealthYimiaoSearch;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class HealthYimiaoSearchAdapter extends BaseListAdapter<HealthYimiaoSearch> {
    public HealthYimiaoSearchAdapter(List<HealthYimiaoSearch> data) {
        super(data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = CommonUtils.inflate(R.layout.lx_health_jkbk_yimiaoall_row);

            holder = new ViewHolder();

            holder.yimiaoText = (TextView) view.findViewById(R.id.jkbk_yimiaoall_Text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HealthYimiaoSearch yimiaoAll = getItemAt(i);

        String allText = yimiaoAll.getYMMC();
        // An empty or missing name sets "", so a reused row drops the previous item's text.
        if (!CommonUtils.isEmpty(allText)) {
            holder.yimiaoText.setText(allText);
        } else {
            holder.yimiaoText.setText("");
        }

        return view;
    }

    private class ViewHolder {
        TextView yimiaoText;
    }

}
