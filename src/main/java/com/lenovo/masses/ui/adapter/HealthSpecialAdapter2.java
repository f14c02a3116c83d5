/*
 * Fills each lx_healthclass_healthspecial_row row from a HealthSpecial item, reusing recycled rows
 * through a ViewHolder held in the row's tag.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.HealthSpecial;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * Shows each special's name (XM) as its row's title.
 */
public class HealthSpecialAdapter2 extends BaseListAdapter<HealthSpecial> {

    public HealthSpecialAdapter2(List<HealthSpecial> data) {
        super(data);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = CommonUtils.inflate(R.layout.lx_healthclass_healthspecial_row);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.healthspecial_Title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Unlike the sibling adapters, this line has no emptiness check, so whatever getXM returns
        // is handed straight to setText. That also replaces any text a recycled row still shows.
        holder.title.setText(getItemAt(position).getXM());

        return view;
    }

    private class ViewHolder {
        TextView title;
    }
}
