package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lenovo.masses.domain.HealthSpecial;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * Shows the same fixed row for every position; no item data is bound to it.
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

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        return view;
    }

    /**
     * Has no fields, so the tag set on each row carries no views.
     */
    private class ViewHolder {
    }
}
