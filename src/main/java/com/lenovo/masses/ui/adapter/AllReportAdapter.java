/*
 * Binds each report in the list to a row of four text fields. getView inflates the row layout only
 * when no recycled view is passed in, and stores the looked-up text views in a holder kept as the
 * view's tag. Recycled views skip the lookups and only have their text rewritten from the item at
 * the given position.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.AllReport;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 全部报告列表对应的Adapter
 * 
 */
public class AllReportAdapter extends BaseListAdapter<AllReport> {

    public AllReportAdapter(List<AllReport> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AllReportHolder holder;
        // A null convertView means the list has no view to reuse. Only then is the layout inflated
        // and the holder built, and setTag attaches the holder so the else branch can recover it
        // with a cast.
        if(convertView==null){
            convertView = CommonUtils.inflate(R.layout.get_allreport_list_row);
            holder = new AllReportHolder();
            holder.type = (TextView) convertView.findViewById(R.id.tvType);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.date = (TextView) convertView.findViewById(R.id.tvDate);
            holder.reportName = (TextView) convertView.findViewById(R.id.tvReportName);
            convertView.setTag(holder);
        }else{
            holder = (AllReportHolder) convertView.getTag();
        }

        // The entry bound to this row position; all four fields below are taken from it.
        AllReport report = getItemAt(position);
        String textType = report.getJCLX();
        // Each field shows its value when non-empty. An empty value clears the view's text, so a
        // recycled row keeps nothing from an earlier report.
        if (!CommonUtils.isEmpty(textType)) {
            holder.type.setText(textType);
        } else {
            holder.type.setText("");
        }
        
        String textName = report.getBRXM();
        if (!CommonUtils.isEmpty(textName)) {
            holder.name.setText(textName);
        } else {
            holder.name.setText("");
        }

        String textDate = report.getBGSJ();
        if (!CommonUtils.isEmpty(textDate)) {
            holder.date.setText(textDate);
        } else {
            holder.date.setText("");
        }
        
        String textReportName = report.getJYMC();
        if (!CommonUtils.isEmpty(textReportName)) {
            holder.reportName.setText(textReportName);
        } else {
            holder.reportName.setText("");
        }

        return convertView;
    }

    /**
     * Caches the four text views of one row, so they are found once per inflated view rather than
     * on every bind.
     */
    private class AllReportHolder {
        TextView name;
        TextView type;
        TextView date;
        TextView reportName;
    }
}
