/*
 * Lists drug categories, one name per row. Recycled rows are reused through a holder stored as the
 * view tag, so the single text view is found only once per inflated view.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.HealthDrugClass;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 显示药品分类
 * 
 */
public class HealthDrugClassAdapter extends
        BaseListAdapter<HealthDrugClass> {

    public HealthDrugClassAdapter(List<HealthDrugClass> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        HealthDrugClassHolder holder;
        // Inflates and caches only when the list has no recycled view to offer; otherwise the
        // holder is read back from the tag.
        if(convertView == null){
            convertView = CommonUtils.inflate(R.layout.lx_health_jkbk_drugclass_row);
            holder = new HealthDrugClassHolder();
            holder.drugClassName = (TextView) convertView.findViewById(R.id.jkbk_drugclass_tv);
            convertView.setTag(holder);
        }else{
            holder = (HealthDrugClassHolder) convertView.getTag();
        }

        // The category bound to this row position.
        HealthDrugClass drugClass = getItemAt(position);
        
        //CYYWFL 药物分类名称
        String textName = drugClass.getCYYWFL();
        // An empty name clears the view, so a recycled row does not keep the earlier category's
        // text.
        if (!CommonUtils.isEmpty(textName)) {
            holder.drugClassName.setText(textName);
        } else {
            holder.drugClassName.setText("");
        }

        return convertView;
    }

    /**
     * Caches the one text view of a category row.
     */
    private class HealthDrugClassHolder {
        TextView drugClassName;
    }
}
