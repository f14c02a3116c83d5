/*
 * Binds HealthDrugSecondClass items to rows showing each item's FL text. It uses the same
 * lx_health_jkbk_drugclass_row layout and jkbk_drugclass_tv view as HealthDrugClassAdapter2.
 * Recycled rows reuse the ViewHolder stored in their tag instead of searching the view tree again.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.HealthDrugSecondClass;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class HealthDrugSecondClassAdapter extends BaseListAdapter<HealthDrugSecondClass> {

    public HealthDrugSecondClassAdapter(List<HealthDrugSecondClass> data) {
        super(data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = CommonUtils.inflate(R.layout.lx_health_jkbk_drugclass_row);

            holder = new ViewHolder();
            holder.drugClassText = (TextView) view.findViewById(R.id.jkbk_drugclass_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HealthDrugSecondClass classlist = getItemAt(i);

        //药品
        String flText = classlist.getFL();
        // An empty or missing FL sets "" so that a reused row drops the text of the item it showed
        // before.
        if (!CommonUtils.isEmpty(flText)) {
            holder.drugClassText.setText(flText);
        } else {
            holder.drugClassText.setText("");
        }

        return view;
    }

    private class ViewHolder {

        TextView drugClassText;
    }

}
