/*
 * Lists Patient items as common_list_row rows with the BRXM name, the BRBH number and a sex colour
 * swatch. The patient currently selected in UserSession is marked by appending (已选中) to the name.
 * As in HistoryYuYueAdapter, the holder is a field that is reassigned on every getView call.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.masses.domain.Patient;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class PatientAdapter extends BaseListAdapter<Patient> {
    ViewHolder holder = null;

    public PatientAdapter(List<Patient> data) {
        super(data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = CommonUtils.inflate(R.layout.common_list_row);

            holder = new ViewHolder();
            holder.sexImage = (ImageView) view.findViewById(R.id.ivSex);
            holder.nameText = (TextView) view.findViewById(R.id.tvName);
            holder.numberText = (TextView) view.findViewById(R.id.tvNumber);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Patient patient = getItemAt(i);

        String nameText = patient.getBRXM();
        // The name is written afresh here before the selection check reads it back, so the marker
        // is appended once per bind and never piles up on a recycled row.
        holder.nameText.setText(CommonUtils.isEmpty(nameText) ? "" : nameText);

        String numberText = patient.getBRBH();
        holder.numberText.setText(CommonUtils.isEmpty(numberText) ? "" : numberText);
        // Selection is matched by BRBH, so a row with no number is never marked. When a patient is
        // selected, that patient's BRBH must be non-null, because equals is called on it.
        if (!CommonUtils.isEmpty(numberText)) {

            //设置选中的就诊人
            Patient selectPatient = UserSession.getSelectedPatient();
            if (CommonUtils.isNotNull(selectPatient)) {
                if (selectPatient.getBRBH().equals(numberText)) {
                    String nameWithSelectNoteText = holder.nameText.getText().toString() + "(已选中)";
                    holder.nameText.setText(nameWithSelectNoteText);
                }
            }

        }

        // BRXB equal to "1" gives sex_m_color, and any other value, including "", gives
        // sex_f_color. The value must not be null, because equals is called on it.
        if (patient.getBRXB().equals("1")) { //男
            holder.sexImage.setBackgroundColor(CommonUtils.getColor(R.color.sex_m_color));
        } else {
            holder.sexImage.setBackgroundColor(CommonUtils.getColor(R.color.sex_f_color));
        }

        return view;
    }

    private class ViewHolder {
        ImageView sexImage;
        TextView nameText;
        TextView numberText;
    }
}
