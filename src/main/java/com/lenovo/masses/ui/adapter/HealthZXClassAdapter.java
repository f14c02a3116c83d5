/*
 * Binds HealthZXClass items to lx_healthclass_list_row rows with an icon, a title (FLM) and an id
 * text (JKZXID). The icon is looked up by name among the app's drawables at bind time. That lookup
 * uses the activity held in BaseActivity.currentActivity, which must therefore be set while the
 * list draws.
 */
package com.lenovo.masses.ui.adapter;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthZXClass;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class HealthZXClassAdapter extends BaseListAdapter<HealthZXClass> {

    public HealthZXClassAdapter(List<HealthZXClass> data) {
        super(data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = CommonUtils.inflate(R.layout.lx_healthclass_list_row);

            holder = new ViewHolder();
            holder.iconImage = (ImageView) view.findViewById(R.id.zixun_ImageLeft);
            holder.titleText = (TextView) view.findViewById(R.id.zixun_Text);
            holder.idText = (TextView) view.findViewById(R.id.jkzxflId);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HealthZXClass healthClass = getItemAt(i);

        // The icon URL field holds the name of a drawable resource
        String imgT = healthClass.getTBURL();
        // getIdentifier searches the "drawable" type in this app's package, so a TBURL of "abc"
        // resolves to the drawable named abc if one exists; Resources.getIdentifier returns 0 when
        // nothing matches. The lookup repeats on every bind, and when TBURL is empty the image
        // view is left untouched.
        if (!CommonUtils.isEmpty(imgT)) {
            ApplicationInfo appInfo = BaseActivity.currentActivity.getApplicationInfo();
            Resources resource = BaseActivity.currentActivity.getResources();
            int imgResid = resource.getIdentifier(imgT, "drawable", appInfo.packageName);

            holder.iconImage.setImageResource(imgResid);
        }

        String titleText = healthClass.getFLM();
        if (!CommonUtils.isEmpty(titleText)) {
            holder.titleText.setText(titleText);
        } else {
            holder.titleText.setText("");
        }

        // As with the title, an empty id still clears the view, so a recycled row cannot show
        // another item's id.
        String idText = healthClass.getJKZXID();
        if (!CommonUtils.isEmpty(idText)) {
            holder.idText.setText(idText);
        } else {
            holder.idText.setText("");
        }


        return view;
    }

    private class ViewHolder {
        ImageView iconImage;
        TextView titleText;
        TextView idText;

    }

}
