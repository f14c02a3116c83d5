/*
 * Shows drugs as rows with an ID field and a name. A row view is inflated only when no recycled
 * one is given. Its two text views are cached in a holder set as the view tag and looked up again
 * from the tag on reuse.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.HealthDrug;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 显示药品列表的适配器
 * 
 */
public class HealthDrugAdapter extends
        BaseListAdapter<HealthDrug> {

    public HealthDrugAdapter(List<HealthDrug> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        HealthDrugHolder holder;
        // A null convertView means no view is available for reuse, so the layout is inflated and
        // both text views are found once.
        if(convertView==null){
            convertView = CommonUtils.inflate(R.layout.lx_health_jkbk_drugname_row);
            holder = new HealthDrugHolder();
            holder.drugId = (TextView) convertView.findViewById(R.id.tvDrugId);
            holder.drugName = (TextView) convertView.findViewById(R.id.jkbk_drugname_tv);
            convertView.setTag(holder);
        }else{
            holder = (HealthDrugHolder) convertView.getTag();
        }

        // The drug shown at this row position.
        HealthDrug drug = getItemAt(position);
        
        //YWID 药品ID
        String textId = drug.getYWID();
        // Only non-empty values are shown. An empty one clears whatever the recycled view showed
        // before.
        if (!CommonUtils.isEmpty(textId)) {
            holder.drugId.setText(textId);
        } else {
            holder.drugId.setText("");
        }
        
        //YM 药品名称
        String textName = drug.getYM();
        if (!CommonUtils.isEmpty(textName)) {
            holder.drugName.setText(textName);
        } else {
            holder.drugName.setText("");
        }

        return convertView;
    }

    /**
     * Keeps the two text views of a row, found once when the row is inflated.
     */
    private class HealthDrugHolder {
        TextView drugId;
        TextView drugName;
    }
}
