/*
 * Binds HealthFirstaidClass items to lx_health_jkbk_firstaid_searchclass_row rows that hold two
 * text views, tvfirstaidMainId and jkbk_firstaidclass_tv. The ViewHolder is created and tagged
 * only when a row is inflated, and recycled rows get it back from the tag.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.HealthFirstaidClass;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class HealthFirstaidClassAdapter extends BaseListAdapter<HealthFirstaidClass> {

    public HealthFirstaidClassAdapter(List<HealthFirstaidClass> data) {
        super(data);
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder is filled once per inflated row, so later binds only set texts and never look
        // the views up again.
        ViewHolder holder = null;
        if (view == null) {
            view = CommonUtils.inflate(R.layout.lx_health_jkbk_firstaid_searchclass_row);

            holder = new ViewHolder();
            holder.idText = (TextView) view.findViewById(R.id.tvfirstaidMainId);
            holder.nameText = (TextView) view.findViewById(R.id.jkbk_firstaidclass_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HealthFirstaidClass Firstaidclass = getItemAt(i);

        String idText = Firstaidclass.getJJMC();
        // Empty or missing values set "" instead of leaving the view alone, because the row may be
        // reused from another item.
        if (!CommonUtils.isEmpty(idText)) {
            holder.idText.setText(idText);
        } else {
            holder.idText.setText("");
        }

        String nameText = Firstaidclass.getJJMC();
        if (!CommonUtils.isEmpty(nameText)) {
            holder.nameText.setText(nameText);
        } else {
            holder.nameText.setText("");
        }


        return view;
    }

    private class ViewHolder {
        TextView nameText;
        TextView idText;

    }
}
