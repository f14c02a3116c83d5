/*
 * Binds HealthReportCheckTest items to lx_health_jkbk_reprot_check_test_row rows that show their
 * HYDMC text. A row is inflated only when the list passes no convertView; otherwise the ViewHolder
 * is taken from the row's tag.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.HealthReportCheckTest;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class HealthReportCheckTestAdapter extends BaseListAdapter<HealthReportCheckTest> {

    public HealthReportCheckTestAdapter(List<HealthReportCheckTest> data) {
        super(data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = CommonUtils.inflate(R.layout.lx_health_jkbk_reprot_check_test_row);

            holder = new ViewHolder();
            holder.checkTestText = (TextView) view.findViewById(R.id.tv_reprot_checktest);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HealthReportCheckTest checktestlist = getItemAt(i);

        String hydmc = checktestlist.getHYDMC();
        // Setting "" in the empty case is needed because a recycled row would otherwise keep the
        // previous item's HYDMC.
        if (!CommonUtils.isEmpty(hydmc)) {
            holder.checkTestText.setText(hydmc);
        } else {
            holder.checkTestText.setText("");
        }

        return view;
    }

    private class ViewHolder {
        TextView checkTestText;
    }

}
