/*
 * Shows one row per doctor found by a search: the name, a line combining gender and job code, the
 * department and the remaining slot count. Every value except the count is read from the schedule
 * object that getM_YSPB returns. Row views are cached in a holder kept as the view tag and reused
 * when a recycled view comes back.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.DoctorSearch;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 医生查询结果的适配器
 *
 */
public class DoctorSearchAdapter extends BaseListAdapter<DoctorSearch> {

    public DoctorSearchAdapter(List<DoctorSearch> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The holder is built only for a newly inflated row; a recycled row recovers it from its
        // tag.
        DoctorSearchHolder holder;
        if (convertView == null) {
            convertView = CommonUtils.inflate(R.layout.yuyue_doctor_search_row);
            holder = new DoctorSearchHolder();
            holder.doctorName = (TextView) convertView.findViewById(R.id.tvDoctorName);
            holder.genderTitle = (TextView) convertView.findViewById(R.id.tvGender_ZhiCheng);
            holder.department = (TextView) convertView.findViewById(R.id.tvDepartment);
            holder.count = (TextView) convertView.findViewById(R.id.tvCount);
            convertView.setTag(holder);
        } else {
            holder = (DoctorSearchHolder) convertView.getTag();
        }

        // The search result bound to this position.
        DoctorSearch ds = getItemAt(position);
        
        //YSXM 医生姓名
        String textDoctorName = ds.getM_YSPB().getYSXM();
        if (!CommonUtils.isEmpty(textDoctorName)) {
            holder.doctorName.setText(textDoctorName);
        } else {
            holder.doctorName.setText("");
        }
        
        // YSXB 医生性别  GZDM 工种代码
        String gender = ds.getM_YSPB().getYSXB();
        String jobCode = ds.getM_YSPB().getGZDM();
        // Null parts become empty so the text never contains "null". With gender 男 and code 主任 the
        // result is "男  主任", with two spaces between them; with both null it is just the two
        // spaces.
        String textGenderTitle = (gender == null ? "" : gender) + "  " + (jobCode == null ? "" : jobCode);
        if (!CommonUtils.isEmpty(textGenderTitle)) {
            holder.genderTitle.setText(textGenderTitle);
        }
        
        // KSMC 科室名称
        String textDepartment = ds.getM_YSPB().getKSMC();
        if (!CommonUtils.isEmpty(textDepartment)) {
            holder.department.setText(textDepartment);
        } else {
            holder.department.setText("");
        }
        
        // SYH 剩余号
        String textCount = ds.getSYH();
        if (!CommonUtils.isEmpty(textCount)) {
            // "0" shows 已满 on the sex_f_color background. Other values, for example "5", show 余:5
            // on sex_m_color.
            if (textCount.equals("0")) {
                holder.count.setText("已满");
                holder.count.setBackgroundColor(CommonUtils.getColor(R.color.sex_f_color));
            } else {
                holder.count.setText("余:" + textCount);
                holder.count.setBackgroundColor(CommonUtils.getColor(R.color.sex_m_color));
            }
        }
        return convertView;
    }

    /**
     * Holds the four text views that are found once, when the row is inflated.
     */
    private class DoctorSearchHolder {
        TextView doctorName;
        TextView genderTitle;
        TextView department;
        TextView count;
    }
}
