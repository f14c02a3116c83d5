/*
 * Fills rows with a person's image, title text, description, position, serial number and the
 * currently selected department. getView first points the adapter-wide holder field at the row's
 * holder. clearViews then resets five of the views through that same field, and each non-empty
 * value is written afterwards. The department text comes from AppDataStore.getSelectedKeshi rather
 * than from the item, so every row shows the same department.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.data.AppDataStore;
import com.lenovo.masses.domain.HealthSpecial;
import com.lenovo.masses.publics.asynimageview.AsynImageView;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 健康百科：百科大全列表形式
 * 
 */
public class HealthSpecialAdapter extends BaseListAdapter<HealthSpecial> {

    /**
     * Holds the holder of the view being bound. clearViews reads it, so getView must set it before
     * clearViews runs.
     */
    HealthSpecialHolder holder = null;

    public HealthSpecialAdapter(List<HealthSpecial> items) {
        super(items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	convertView = CommonUtils.inflate(R.layout.lx_aboutdoctorbykeshi_row);
            holder = new HealthSpecialHolder();
            holder.image = (AsynImageView) convertView
                    .findViewById(R.id.healthspecial_Image);
            holder.title = (TextView) convertView
                    .findViewById(R.id.healthspecial_Title);
            holder.content = (TextView) convertView
                    .findViewById(R.id.healthspecial_Text);
            holder.position = (TextView) convertView
                    .findViewById(R.id.doctorZhiwei);
            holder.serialNo = (TextView) convertView
                    .findViewById(R.id.ZXId);
            holder.department = (TextView) convertView
                    .findViewById(R.id.doctorKeshi);
            convertView.setTag(holder);
        } else {
            holder = (HealthSpecialHolder) convertView.getTag();
        }

        // Order matters here. The holder field must already point at this row's views, and
        // clearing before writing means a field whose value is empty stays blank instead of
        // showing the earlier item's text.
        clearViews();
        HealthSpecial doctor = getItemAt(position);
        // The title is trimmed before the emptiness check; a value of only spaces trims to "".
        String textTitle = doctor.getXM().trim();
        if (!CommonUtils.isEmpty(textTitle)) {
            holder.title.setText(textTitle);
        }
        
        String imageUrl = doctor.getURL();
        if (!CommonUtils.isEmpty(imageUrl)) {
        	holder.image.setImageUrl(imageUrl);
        }
        
        String text = doctor.getJSNR().trim();
        // trim only removes characters up to U+0020, so the ideographic space U+3000 is removed
        // separately, wherever it occurs in the text.
        text = text.replace("　", "");
        if (!CommonUtils.isEmpty(text)) {
            holder.content.setText(text);
        }
        
        String textPosition = doctor.getZW();
        if (!CommonUtils.isEmpty(textPosition)) {
        	holder.position.setText(textPosition);
        }
        
        String serialNoText = doctor.getID();
        if (!CommonUtils.isEmpty(serialNoText)) {
        	holder.serialNo.setText(serialNoText);
        }
        
        // Read again for every row from the shared store, not from the bound item.
        String text2 = AppDataStore.getSelectedKeshi().getMC();
        if (!CommonUtils.isEmpty(text2)){
        	holder.department.setText(text2);
        }
        
        return convertView;
    }

    /**
     * Caches the six views of a row, including the image view that loads from a URL.
     */
    private class HealthSpecialHolder {
        TextView title;
        TextView content;
        TextView serialNo;
        TextView department;
        TextView position;
        AsynImageView image;
        
    }

    /**
     * Resets five views of the current holder field; the image is given an empty URL.
     */
    private void clearViews() {
    	holder.department.setText("");
    	holder.position.setText("");
    	holder.image.setImageUrl("");
        holder.title.setText("");
        holder.content.setText("");

    }
}
