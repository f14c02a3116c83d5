/*
 * Lists one disease name per row and opens a detail screen when a row is tapped. getView binds the
 * name through a cached holder. It then installs a click listener on the whole row that passes two
 * values of the item to LX_ZYSurgeryDetailActivity through BaseActivity.currentActivity.
 */
package com.lenovo.masses.ui.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.Endemic;
import com.lenovo.masses.ui.LX_ZYSurgeryDetailActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 疾病专栏下的疾病列表
 * 
 */
public class EndemicAdapter extends BaseListAdapter<Endemic> {

    public EndemicAdapter(List<Endemic> items) {
        super(items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Reuses the holder stored as the tag when a recycled view is passed in.
        EndemicHolder holder;
        if (convertView == null) {
            convertView = CommonUtils.inflate(R.layout.lx_endemic_row);
            holder = new EndemicHolder();
            holder.diseaseName = (TextView) convertView.findViewById(R.id.tvBQMC);
            convertView.setTag(holder);
        } else {
            holder = (EndemicHolder) convertView.getTag();
        }
        
        Endemic item = getItemAt(position);
        String textBqmc = item.getBQMC();
        if (!CommonUtils.isEmpty(textBqmc)) {
        	holder.diseaseName.setText(textBqmc);
        }
        else {
        	holder.diseaseName.setText("");
        }
        
        // A new listener is set on every bind and replaces the one from the view's earlier
        // position. It captures the final position, so a recycled row opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys BQID and BQMC carry the item's values. getItemAt is called again at click
                // time rather than reusing the local item.
                Bundle bundle = new Bundle();
                bundle.putString("BQID", 
                		getItemAt(position).getBQID());
                bundle.putString("BQMC",
                		getItemAt(position).getBQMC());
                
                BaseActivity.currentActivity.startCOActivity(
                        LX_ZYSurgeryDetailActivity.class, bundle);
                      }
        });
        
        return convertView;
    }
    
    /**
     * Caches the single name view of a row.
     */
    private class EndemicHolder {
        TextView diseaseName;
    }

}
