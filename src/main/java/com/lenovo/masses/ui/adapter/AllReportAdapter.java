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

    /**
     * Shows the check type, patient name, report time and test name for one report.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AllReportHolder holder;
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

        AllReport report = getItemAt(position);
        String textType = report.getJCLX();
        // Each field is set only when its value is non-empty. An empty value leaves whatever text
        // the view already had, which on a recycled row may belong to an earlier report.
        if (!CommonUtils.isEmpty(textType)) {
            holder.type.setText(textType);
        }
        
        String textName = report.getBRXM();
        if (!CommonUtils.isEmpty(textName)) {
            holder.name.setText(textName);
        }

        String textDate = report.getBGSJ();
        if (!CommonUtils.isEmpty(textDate)) {
            holder.date.setText(textDate);
        }
        
        String textReportName = report.getJYMC();
        if (!CommonUtils.isEmpty(textReportName)) {
            holder.reportName.setText(textReportName);
        }

        return convertView;
    }

    private class AllReportHolder {
        TextView name;
        TextView type;
        TextView date;
        TextView reportName;
    }
}
