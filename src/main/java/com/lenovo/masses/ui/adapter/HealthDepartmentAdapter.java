/*
 * Binds each department entry to a row showing an ID and a name. getView reuses a recycled view
 * when one is passed in and restores its cached text views from the tag. Otherwise it inflates the
 * row and caches the two lookups.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.HealthDepartment;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 科室分类的适配器
 * 
 */
public class HealthDepartmentAdapter extends
        BaseListAdapter<HealthDepartment> {

    public HealthDepartmentAdapter(List<HealthDepartment> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        HealthDepartmentHolder holder;
        // Only a new view needs inflating and finding its children; the holder is then attached as
        // its tag.
        if (convertView == null) {
            convertView = CommonUtils.inflate(R.layout.yuyue_department_class_list_row);
            holder = new HealthDepartmentHolder();
            holder.typeId = (TextView) convertView.findViewById(R.id.type_id);
            holder.typeName = (TextView) convertView.findViewById(R.id.type_name);

            convertView.setTag(holder);
        } else {
            // The cast relies on every view this adapter hands out carrying a
            // HealthDepartmentHolder tag, which the branch above sets.
            holder = (HealthDepartmentHolder) convertView.getTag();
        }

        // The entry shown at this row position.
        HealthDepartment health = getItemAt(position);
        
        //KSID 科室ID
        String textId = health.getKSID();
        // A value is written only when non-empty. An empty one clears the view's text,
        // so no text from an earlier row remains on a recycled view.
        if (!CommonUtils.isEmpty(textId)) {
            holder.typeId.setText(textId);
        } else {
            holder.typeId.setText("");
        }
        
        //KSMC 科室名称
        String textName = health.getKSMC();
        if (!CommonUtils.isEmpty(textName)) {
            holder.typeName.setText(textName);
        } else {
            holder.typeName.setText("");
        }
        return convertView;
    }

    /**
     * typeId and typeName are looked up once per inflated row and reused on every later bind of
     * that view.
     */
    private class HealthDepartmentHolder {
        TextView typeId;
        TextView typeName;
    }
}
