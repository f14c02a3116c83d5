/*
 * Binds HealthReportCheck items to lx_health_jkbk_reprot_check_row rows with two text views, tvid
 * and tv_reprot_check. A ViewHolder in the row's tag limits the findViewById lookups to the moment
 * a row is first inflated.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.HealthReportCheck;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class HealthReportCheckAdapter extends BaseListAdapter<HealthReportCheck> {

    public HealthReportCheckAdapter(List<HealthReportCheck> data) {
        super(data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled convertView is expected to carry the holder created in the inflate branch,
        // because the cast on its tag relies on that.
        ViewHolder holder = null;
        if (view == null) {
            view = CommonUtils.inflate(R.layout.lx_health_jkbk_reprot_check_row);

            holder = new ViewHolder();
            holder.idText = (TextView) view.findViewById(R.id.tvid);
            holder.nameText = (TextView) view.findViewById(R.id.tv_reprot_check);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        HealthReportCheck checklist = getItemAt(i);

        String id = checklist.getFL();
        // Each view is set to "" when its value is empty or missing, so recycled rows carry
        // nothing over from earlier items.
        if(!CommonUtils.isEmpty(id)){
            holder.idText.setText(id);
        }else{
            holder.idText.setText("");
        }

        String name = checklist.getFL();
        if(!CommonUtils.isEmpty(name)){
            holder.nameText.setText(name);
        }else{
            holder.nameText.setText("");
        }
        return view;
    }


    private class ViewHolder {
        TextView idText;
        TextView nameText;
    }

}
