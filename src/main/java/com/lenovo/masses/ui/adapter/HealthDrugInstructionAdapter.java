/*
 * Binds HealthDrugInstrction items to lx_health_jkbk_drug_instruction_row rows that show each
 * item's BT text. A row is inflated only when the list has none to recycle, and its ViewHolder
 * travels in the view's tag.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.HealthDrugInstrction;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class HealthDrugInstructionAdapter extends BaseListAdapter<HealthDrugInstrction> {

    public HealthDrugInstructionAdapter(List<HealthDrugInstrction> data) {
        super(data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // When convertView is non-null, its tag must hold the ViewHolder set when that row was
        // inflated here.
        ViewHolder holder = null;
        if (view == null) {
            view = CommonUtils.inflate(R.layout.lx_health_jkbk_drug_instruction_row);

            holder = new ViewHolder();
            holder.instructionText = (TextView) view.findViewById(R.id.tv_drug_instrction);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        HealthDrugInstrction instction = getItemAt(i);
        String instrctionText = instction.getBT();
        // Setting "" in the empty case clears whatever a recycled row showed for an earlier item.
        if(!CommonUtils.isEmpty(instrctionText)){
            holder.instructionText.setText(instrctionText);
        } else {
            holder.instructionText.setText("");
        }

        return view;
    }

    private class ViewHolder {
        TextView instructionText;
    }

}
