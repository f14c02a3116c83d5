/*
 * Binds HealthYimiaoRecent items to lx_health_jkbk_yimiaoall_row rows, each showing the YMMC name
 * followed by its DATE in parentheses. Rows are reused through a ViewHolder held in the tag.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.HealthYimiaoRecent;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class HealthYimiaoRecentAdapter extends BaseListAdapter<HealthYimiaoRecent> {
    public HealthYimiaoRecentAdapter(List<HealthYimiaoRecent> data) {
        super(data);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = CommonUtils.inflate(R.layout.lx_health_jkbk_yimiaoall_row);

            holder = new ViewHolder();

            holder.yimiaoText = (TextView) view.findViewById(R.id.jkbk_yimiaoall_Text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HealthYimiaoRecent yimiaoAll = getItemAt(position);

        String allText = yimiaoAll.getYMMC();
        String timeText = yimiaoAll.getDATE();
        // Only the name decides whether any text is shown: name "A" with date "B" gives "A(B)",
        // while an empty name blanks the row whatever the date is. DATE is concatenated without a
        // check of its own.
        if (!CommonUtils.isEmpty(allText)) {
            holder.yimiaoText.setText(allText + "(" + timeText + ")");
        } else {
            holder.yimiaoText.setText("");
        }


        return view;
    }

    private class ViewHolder {
        TextView yimiaoText;
    }

}
