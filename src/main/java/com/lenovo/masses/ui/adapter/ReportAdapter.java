/*
 * Shows one report per row with an ID and a name. Views are inflated only for new rows. Recycled
 * rows get their holder back from the tag and have both fields rewritten from the item at that
 * position.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.Report;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 报告单列表界面对应的Adapter
 * 
 */
public class ReportAdapter extends BaseListAdapter<Report> {

    public ReportAdapter(List<Report> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ReportHolder holder;
        // A new view is inflated and its two text views found; a reused one already carries its
        // holder as the tag.
        if(convertView==null){
            convertView = CommonUtils.inflate(R.layout.getreport_listactivity_row);
            holder = new ReportHolder();
            holder.reportId = (TextView) convertView.findViewById(R.id.report_id);
            holder.reportName = (TextView) convertView.findViewById(R.id.report_name);
            convertView.setTag(holder);
        }else{
            holder = (ReportHolder) convertView.getTag();
        }

        // The report bound to this row position.
        Report r = getItemAt(position);
        String textId = r.getSAMPLENO();
        // A field is written only when non-empty. Otherwise it is cleared so a recycled row shows no earlier text.
        if (!CommonUtils.isEmpty(textId)) {
            holder.reportId.setText(textId);
        } else {
            holder.reportId.setText("");
        }

        String textName = r.getEXAMINAIM();
        if (!CommonUtils.isEmpty(textName)) {
            holder.reportName.setText(textName);
        } else {
            holder.reportName.setText("");
        }

        return convertView;
    }

    /**
     * Caches the two text views of a report row.
     */
    private class ReportHolder {
        TextView reportId;
        TextView reportName;
    }

}
