/*
 * Renders an appointment history in which each row shows the patient name, the doctor and
 * department with their labels, the first ten characters of the appointment time, and a status
 * label derived from a one-character code. The holder is a field rather than a local, so
 * applyDefaultColors works on whichever row getView bound last. Every row starts with default
 * colours and empty texts, only non-empty fields are then filled, and expired or abandoned
 * appointments turn all five texts grey.
 */
package com.lenovo.masses.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.HistoryYuYue;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class HistoryYuYueAdapter extends BaseListAdapter<HistoryYuYue> {
    /**
     * Overwritten on each getView call, so its value is valid only for the row being bound in the
     * current call.
     */
    ViewHolder holder = null;

    public HistoryYuYueAdapter(List<HistoryYuYue> data) {
        super(data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = CommonUtils.inflate(R.layout.yuyue_history_listactivity_row);

            holder = new ViewHolder();
            holder.nameText = (TextView) view.findViewById(R.id.name);
            holder.dateText = (TextView) view.findViewById(R.id.date);

            holder.doctorText = (TextView) view.findViewById(R.id.tvYYYS);
            holder.departmentText = (TextView) view.findViewById(R.id.tvYYKS);
            holder.statusText = (TextView) view.findViewById(R.id.status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A recycled row may still carry the grey colours and texts of another appointment, so
        // colours and all five texts are reset before this item's fields are applied. An empty
        // field then simply leaves its view blank.
        applyDefaultColors();
        holder.nameText.setText("");
        holder.doctorText.setText("");
        holder.departmentText.setText("");
        holder.dateText.setText("");
        holder.statusText.setText("");

        HistoryYuYue history = getItemAt(i);

        String nameText = history.getBRXM();
        if (!CommonUtils.isEmpty(nameText)) {
            holder.nameText.setText(nameText);
        }

        String doctorText = history.getRealYSXM();
        if (!CommonUtils.isEmpty(doctorText)) {
            holder.doctorText.setText("医生:" + doctorText);
        }

        String departmentText = history.getRealKSMC();
        if (!CommonUtils.isEmpty(departmentText)) {
            holder.departmentText.setText("科室:" + departmentText);
        }

        // rawDate is kept whole because the expiry checks below receive the full value, while the
        // view shows only its first ten characters. A non-empty value shorter than ten characters
        // makes substring throw StringIndexOutOfBoundsException.
        String rawDate = history.getYYSJ();
        String dateText = "";
        if (!CommonUtils.isEmpty(rawDate)) {
            dateText = rawDate.substring(0, 10);

            holder.dateText.setText(dateText);
        }

        // Codes 1, 2, 3, 4, A and B first get their own label and then switch to 已过期 when
        // CommonUtils.isExpired(current date, rawDate) returns true. Codes 0, 5 and M keep their
        // label, 9 becomes 放弃 and greys the row, and any other code is shown unchanged. For
        // example, "2" with isExpired true shows 已过期 in grey, while "5" shows 完成 in the default
        // colours.
        String statusText = history.getZTBZ();
        if (!CommonUtils.isEmpty(statusText)) {
            if (statusText.equals("0")) {
                statusText = "预留";
            } else if (statusText.equals("1")) {
                statusText = "预约";
                boolean isExpired = CommonUtils.isExpired(CommonUtils.getCurrentDate(), rawDate);
                if (isExpired) {
                    statusText = "已过期";
                }
            } else if (statusText.equals("2")) {
                statusText = "等待";
                boolean isExpired = CommonUtils.isExpired(CommonUtils.getCurrentDate(), rawDate);
                if (isExpired) {
                    statusText = "已过期";
                }
            } else if (statusText.equals("3")) {
                statusText = "已呼叫";
                boolean isExpired = CommonUtils.isExpired(CommonUtils.getCurrentDate(), rawDate);
                if (isExpired) {
                    statusText = "已过期";
                }
            } else if (statusText.equals("4")) {
                statusText = "已进入";
                boolean isExpired = CommonUtils.isExpired(CommonUtils.getCurrentDate(), rawDate);
                if (isExpired) {
                    statusText = "已过期";
                }
            } else if (statusText.equals("5")) {
                statusText = "完成";
            } else if (statusText.equals("9")) {
                statusText = "放弃";

                int anotherTextColor = CommonUtils.getColor(R.color.huise);
                holder.nameText.setTextColor(anotherTextColor);
                holder.dateText.setTextColor(anotherTextColor);
                holder.statusText.setTextColor(anotherTextColor);
                holder.doctorText.setTextColor(anotherTextColor);
                holder.departmentText.setTextColor(anotherTextColor);
            } else if (statusText.equals("A")) {
                statusText = "预检等待";
                boolean isExpired = CommonUtils.isExpired(CommonUtils.getCurrentDate(), rawDate);
                if (isExpired) {
                    statusText = "已过期";
                }
            } else if (statusText.equals("B")) {
                statusText = "预检可进入";
                boolean isExpired = CommonUtils.isExpired(CommonUtils.getCurrentDate(), rawDate);
                if (isExpired) {
                    statusText = "已过期";
                }
            } else if (statusText.equals("M")) {
                statusText = "转移";
            }
            // Checked on the mapped label, so any code whose label became 已过期 above gets the same
            // grey as status 9.
            if (statusText.equals("已过期")) {
                int anotherTextColor = CommonUtils.getColor(R.color.huise);
                holder.nameText.setTextColor(anotherTextColor);
                holder.dateText.setTextColor(anotherTextColor);
                holder.statusText.setTextColor(anotherTextColor);
                holder.doctorText.setTextColor(anotherTextColor);
                holder.departmentText.setTextColor(anotherTextColor);
            }
            holder.statusText.setText(statusText);
        }

        return view;
    }

    private class ViewHolder {
        TextView nameText;
        TextView dateText;

        TextView doctorText;
        TextView departmentText;
        TextView statusText;
    }

    /**
     * Sets the name to tobbar_colors and the other four texts to black, the state every row starts
     * from. It reads the holder field, so it works only after getView has assigned that field for
     * the current row.
     */
    private void applyDefaultColors() {
        holder.nameText.setTextColor(CommonUtils.getColor(R.color.tobbar_colors));
        holder.dateText.setTextColor(Color.BLACK);
        holder.statusText.setTextColor(Color.BLACK);
        holder.doctorText.setTextColor(Color.BLACK);
        holder.departmentText.setTextColor(Color.BLACK);
    }
}
