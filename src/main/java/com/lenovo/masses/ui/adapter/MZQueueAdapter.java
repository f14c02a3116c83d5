/*
 * Binds MZQueue entries to lx_mzqueue_row rows that show the YYXH number, the BRXM name and the
 * ZTBZ status text, with the status coloured by its value. Rows are inflated once and reused
 * through a ViewHolder stored in the tag.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.MZQueue;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class MZQueueAdapter extends BaseListAdapter<MZQueue> {
    public MZQueueAdapter(List<MZQueue> data) {
        super(data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = CommonUtils.inflate(R.layout.lx_mzqueue_row);
            holder = new ViewHolder();
            holder.queueNoText = (TextView) view.findViewById(R.id.tvYYXH);
            holder.patientNameText = (TextView) view.findViewById(R.id.tvBRXM);
            holder.statusText = (TextView) view.findViewById(R.id.tvZTBZ);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MZQueue queue = getItemAt(i);

        // Each empty or missing field is set to "" rather than skipped, so recycled rows do not
        // keep another entry's text.
        String queueNo = queue.getYYXH();
        if (!CommonUtils.isEmpty(queueNo)) {
            holder.queueNoText.setText(queueNo);
        } else {
            holder.queueNoText.setText("");
        }

        String patientNameText = queue.getBRXM();
        if (!CommonUtils.isEmpty(patientNameText)) {
            holder.patientNameText.setText(patientNameText);
        } else {
            holder.patientNameText.setText("");
        }

        // The status arrives as display text, not a code, and is matched by exact string. 等待 turns
        // green (s_green_normal), 已呼叫 turns orange (q_orange_normal), and any other non-empty text
        // turns black, so each non-empty status sets a colour for its own row.
        String statusText = queue.getZTBZ();
        if (!CommonUtils.isEmpty(statusText)) {
            holder.statusText.setText(statusText);
            if (statusText.equals("等待")) {
                holder.statusText.setTextColor(CommonUtils.getColor(R.color.s_green_normal));
            } else if (statusText.equals("已呼叫")) {
                holder.statusText.setTextColor(CommonUtils.getColor(R.color.q_orange_normal));
            } else {
                holder.statusText.setTextColor(CommonUtils.getColor(R.color.black));
            }
        } else {
            holder.statusText.setText("");
        }

        return view;
    }

    private class ViewHolder {
        TextView queueNoText;
        TextView patientNameText;
        TextView statusText;
    }
}
