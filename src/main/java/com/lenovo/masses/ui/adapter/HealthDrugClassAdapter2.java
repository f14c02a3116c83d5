/*
 * Binds a list of HealthDrugClassPage items to rows that each show one text, the item's FL value.
 * Rows come from the lx_health_jkbk_drugclass_row layout, and a ViewHolder kept in the row's tag
 * means findViewById runs only when a row is first inflated.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.HealthDrugClassPage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class HealthDrugClassAdapter2 extends BaseListAdapter<HealthDrugClassPage> {

    public HealthDrugClassAdapter2(List<HealthDrugClassPage> data) {
        super(data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null convertView means the list has no row to recycle, so a row is inflated and its
        // holder is stored in the tag. Otherwise the tag already holds the holder made for that
        // row.
        ViewHolder holder = null;
        if (view == null) {
            view = CommonUtils.inflate(R.layout.lx_health_jkbk_drugclass_row);

            holder = new ViewHolder();
            holder.drugClassText = (TextView) view.findViewById(R.id.jkbk_drugclass_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HealthDrugClassPage classlist = getItemAt(i);

        //药品
        String flText = classlist.getFL();
        // An empty or missing FL still sets "", so a recycled row never shows the previous item's
        // text.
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
