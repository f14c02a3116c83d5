/*
 * Renders one row per doctor schedule entry, showing a morning or afternoon session, the type of
 * care and how many slots remain. The queue area becomes clickable only for sessions not before
 * today whose half-day flag differs from the one CommonUtils.getSessionFlag returns. A click reads
 * the item at the row's position again and opens LX_MZQueueActivity with two values from its
 * schedule object. Row views are cached in a holder stored as the view tag.
 */
package com.lenovo.masses.ui.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.DoctorArrangeByDay;
import com.lenovo.masses.ui.LX_MZQueueActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 行：显示医生情况的适配器
 * 
 */
public class DoctorArrangeByDayAdapter extends
        BaseListAdapter<DoctorArrangeByDay> {

    public DoctorArrangeByDayAdapter(List<DoctorArrangeByDay> items) {
        super(items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        DoctorArrangeByDayHolder holder;
        if (convertView == null) {
            convertView = CommonUtils.inflate(R.layout.yuyue_doctor_arrangebyday_row);
            holder = new DoctorArrangeByDayHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.ivIco);
            holder.hospital = (TextView) convertView.findViewById(R.id.hospital);
            holder.workDate = (TextView) convertView.findViewById(R.id.workDate);
            holder.type = (TextView) convertView.findViewById(R.id.tvZLLX);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.queueLayout = (LinearLayout) convertView.findViewById(R.id.llQueue);
            holder.queueIcon = (ImageView) convertView.findViewById(R.id.ivQueue);
            convertView.setTag(holder);
        } else {
            holder = (DoctorArrangeByDayHolder) convertView.getTag();
        }

        // All values except the slot count are read from the schedule object that getM_YSPB
        // returns.
        DoctorArrangeByDay dr = getItemAt(position);
        // ZBYY 非空时显示图标
        if (!CommonUtils.isEmpty(dr.getM_YSPB().getZBYY())) {
            // GONE removes the icon's space from the row, unlike the INVISIBLE used for the queue
            // icon below, which keeps its space.
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        // Stays -1 only when there is no work time. Otherwise 0 marks an afternoon session and 1 a
        // morning one, and this is compared with the flag from CommonUtils.getSessionFlag below.
        int sessionFlag = -1;
        // SBSJ 上班时间
        String textDate = dr.getM_YSPB().getSBSJ();
        if (!CommonUtils.isEmpty(textDate)) {
            // A work time later than 11:59:59 on its own date counts as afternoon: 12:00:00 gives
            // 下午 and flag 0, while 11:30:00 gives 上午 and flag 1. The first ten characters are
            // taken as the date part.
            if (CommonUtils.isAfter(textDate,
                    textDate.substring(0, 10) + " 11:59:59")) {
                holder.workDate.setText(textDate.subSequence(0, 10) + " 下午");
                sessionFlag = 0;
            } else {
                holder.workDate.setText(textDate.subSequence(0, 10) + " 上午");
                sessionFlag = 1;
            }

            // Sessions before the value from CommonUtils.getToday hide the queue icon and turn off
            // clicks on the queue area.
            if (CommonUtils.isBefore(textDate, CommonUtils.getToday())) {
                holder.queueIcon.setVisibility(View.INVISIBLE);
                holder.queueLayout.setClickable(false);
            } else {
                // The queue is offered only when the current flag and the row's flag differ:
                // current 0 with row 1, or current 1 with row 0. Equal flags fall through to the
                // else branch, which hides the icon.
                if (CommonUtils.getSessionFlag() == 0 && sessionFlag == 1
                        || CommonUtils.getSessionFlag() == 1 && sessionFlag == 0) {
                    holder.queueIcon.setVisibility(View.VISIBLE);
                    holder.queueLayout.setClickable(true);
                    holder.queueLayout
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The item is fetched again through the final position when
                                    // the click happens, rather than taken from the local dr.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("PBID",
                                            getItemAt(position).getM_YSPB()
                                                    .getPBID());
                                    bundle.putString("YSXM",
                                            getItemAt(position).getM_YSPB()
                                                    .getYSXM());
                                    BaseActivity.currentActivity
                                            .startCOActivity(
                                                    LX_MZQueueActivity.class,
                                                    bundle);
                                }
                            });
                } else {
                    holder.queueIcon.setVisibility(View.INVISIBLE);
                    holder.queueLayout.setClickable(false);
                }
                
            }
        } else {
            holder.workDate.setText("");
        }

        // ZLLX 诊疗类型
        String textType = dr.getM_YSPB().getZLLX();
        if (!CommonUtils.isEmpty(textType)) {
            // Only the exact text 普通门诊 is shown in black; any other non-empty type is shown in
            // red.
            if (textType.equals("普通门诊")) {
                holder.type.setTextColor(Color.BLACK);
            } else {
                holder.type.setTextColor(Color.rgb(255, 0, 0));
            }
            holder.type.setText(textType);
        } else {
            holder.type.setText("");
            // The color is reset to black here as well, so a recycled row that showed a red type
            // does not carry that color into an empty one.
            holder.type.setTextColor(Color.BLACK);
        }

        String textCount = dr.getSYH();
        if (!CommonUtils.isEmpty(textCount)) {
            // This first setText is always replaced by one of the two calls below.
            holder.count.setText(textCount);
            // "0" shows 已满 on the sex_f_color background. Any other value, for example "3", shows
            // 余:3 on sex_m_color.
            if (textCount.equals("0")) {
                holder.count.setText("已满");
                holder.count.setBackgroundColor(CommonUtils.getColor(R.color.sex_f_color));
            } else {
                holder.count.setText("余:" + textCount);
                holder.count.setBackgroundColor(CommonUtils.getColor(R.color.sex_m_color));
            }
        } else {
            holder.count.setText("");
        }
        return convertView;
    }

    /**
     * Caches the row's views. queueLayout is the tap target for the queue screen and queueIcon is
     * its visible marker.
     */
    private class DoctorArrangeByDayHolder {
        ImageView icon;
        TextView hospital;
        TextView workDate;
        TextView type;
        TextView count;
        LinearLayout queueLayout;
        ImageView queueIcon;
    }
}
