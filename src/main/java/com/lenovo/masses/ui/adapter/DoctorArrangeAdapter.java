/*
 * Fills a two-field row for each appointment slot: a number, and a time cut out of a date-time
 * string. Views are cached in a holder stored as the row's tag and reused when the list hands back
 * a recycled view.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.DoctorArrange;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 显示号序的适配器
 * 
 */
public class DoctorArrangeAdapter extends BaseListAdapter<DoctorArrange> {

    public DoctorArrangeAdapter(List<DoctorArrange> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The holder is built once per inflated row and read back from the tag on reuse.
        DoctorArrangeHolder holder;
        if (convertView == null) {
            convertView = CommonUtils.inflate(R.layout.yuyue_doctor_arrange_row);
            holder = new DoctorArrangeHolder();
            holder.number = (TextView) convertView.findViewById(R.id.hao);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (DoctorArrangeHolder) convertView.getTag();
        }

        DoctorArrange dr = getItemAt(position);
        String textNumber = dr.getYYXH();
        // The number is parsed as an integer. Values above 99 get the 12 size, so "100" is drawn
        // at 12 and "99" at 15; an empty value also gets 15. Size is set on every bind because a
        // recycled view keeps whatever size it had before.
        if(!CommonUtils.isEmpty(textNumber) && Integer.valueOf(textNumber)>99){
            holder.number.setTextSize(12);
        }else{
            holder.number.setTextSize(15);
        }
        if (!CommonUtils.isEmpty(textNumber)) {
            holder.number.setText(textNumber);
        } else {
            holder.number.setText("");
        }

        String textDate = dr.getYYSJ();
        if (!CommonUtils.isEmpty(textDate)) {
            // Characters 10 to 15 are kept. Where the text is laid out as yyyy-MM-dd HH:mm:ss,
            // index 10 is the separating space, so the result is that space followed by HH:mm.
            holder.date.setText(textDate.subSequence(10, 16));
        }

        return convertView;
    }

    private class DoctorArrangeHolder {
        TextView number;
        TextView date;
    }
}
