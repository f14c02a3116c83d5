/*
 * Shows the result lines of one report, each row holding four text fields. getView points the
 * adapter-wide holder field at the row's holder, and clearViews blanks all four fields through
 * that field. Each non-empty value is then written, so an empty value leaves its field blank on a
 * reused row.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.ReportDetail;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 报告单详情对应的Adapter
 * 
 */
public class ReportDetailAdapter extends BaseListAdapter<ReportDetail> {

    /**
     * Shared between getView and clearViews. It must point at the current row's holder before
     * clearViews is called.
     */
    ReportDetailHolder holder = null;

    public ReportDetailAdapter(List<ReportDetail> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = CommonUtils.inflate(R.layout.getreport_detail_row);
            holder = new ReportDetailHolder();
            holder.checkItem = (TextView) convertView.findViewById(R.id.checkItem);
            holder.referRange = (TextView) convertView.findViewById(R.id.referRange);
            holder.result = (TextView) convertView.findViewById(R.id.result);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ReportDetailHolder) convertView.getTag();
        }

        // Must run after the holder field is set above and before any value is written; swapped,
        // it would blank the values just written.
        clearViews();
        // The result line bound to this row position.
        ReportDetail rd = getItemAt(position);
        
        String textCheckItem = rd.getMC();
        if (!CommonUtils.isEmpty(textCheckItem)) {
        	holder.checkItem.setText(textCheckItem);
        }
        
        String textReferRange = rd.getCKFW();
        if (!CommonUtils.isEmpty(textReferRange)) {
        	holder.referRange.setText(textReferRange);
        }
        
        String textResult = rd.getJG();
        if (!CommonUtils.isEmpty(textResult)) {
        	holder.result.setText(textResult);
        }
        
        String textStatus = rd.getTS();
        if (!CommonUtils.isEmpty(textStatus)) {
        	holder.status.setText(textStatus);
        }
        
        return convertView;
    }

    /**
     * Caches the four text views of a result row.
     */
    private class ReportDetailHolder {
        TextView checkItem;
        TextView referRange;
        TextView result;
        TextView status;
    }
    
    /**
     * Blanks all four fields of the row that the holder field currently points at.
     */
    private void clearViews() {
    	holder.checkItem.setText("");
    	holder.referRange.setText("");
    	holder.result.setText("");
    	holder.status.setText("");
    }
    
}
