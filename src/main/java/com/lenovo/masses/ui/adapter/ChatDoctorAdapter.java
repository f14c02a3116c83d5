/*
 * Lists doctors for starting a chat, showing photo, name, description, title and a department name
 * read from LX_ChatDoctorListActivity's static depertmentName. The symptom title and content given
 * at construction are passed on unchanged. Tapping a row opens LX_ChatActivity with the doctor's
 * YSYHID and name plus these two strings. Each bind first clears the row through resetHolder, then
 * fills the fields.
 */
package com.lenovo.masses.ui.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.ChatDoctor;
import com.lenovo.masses.publics.asynimageview.AsynImageView;
import com.lenovo.masses.ui.LX_ChatActivity;
import com.lenovo.masses.ui.LX_ChatDoctorListActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 聊天页面医生列表
 */
public class ChatDoctorAdapter extends BaseListAdapter<ChatDoctor> {

	private String themeTitle = "";//症状主题
	private String themeContent = "";//症状描述
	/**
	 * 构造方法
	 */
	public ChatDoctorAdapter(List<ChatDoctor> items,String themeTitle,String themeContent) {
		super(items);
		this.themeTitle = themeTitle;
		this.themeContent = themeContent;
	}
	
	/**
	 * A field rather than a local, because resetHolder reads it; getView must assign it before
	 * calling resetHolder.
	 */
	ChatDoctorViewHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.lx_aboutdoctorbykeshi_row);
			holder = new ChatDoctorViewHolder();
			holder.image = (AsynImageView) convertView.findViewById(R.id.healthspecial_Image);
			holder.title = (TextView) convertView.findViewById(R.id.healthspecial_Title);
			holder.text = (TextView) convertView.findViewById(R.id.healthspecial_Text);
			holder.zhiwei = (TextView) convertView.findViewById(R.id.doctorZhiwei);
			holder.keshi = (TextView) convertView.findViewById(R.id.doctorKeshi);
			convertView.setTag(holder);
		} else {
			holder = (ChatDoctorViewHolder) convertView.getTag();
		}
		
		// Clearing first matters because the name, description and title setters below run only
		// for non-empty values. Without it, a recycled row would still show the previous doctor's
		// text.
		resetHolder();

		ChatDoctor doctor = this.getItemAt(position);

		String doctorName = doctor.getXM();
		if (!CommonUtils.isEmpty(doctorName)) {
			holder.title.setText(doctorName);
		}

		String imageUrl = doctor.getURL();
		if (!CommonUtils.isEmpty(imageUrl)) {
			holder.image.setImageUrl(imageUrl);
		}else{
			holder.image.setImageUrl("");
		}

		String doctorContent = doctor.getJSNR().trim().replace("\u3000", "");
		if (!CommonUtils.isEmpty(doctorContent)) {
			holder.text.setText(doctorContent);
		}

		String doctorJob = doctor.getZW();
		if (!CommonUtils.isEmpty(doctorJob)) {
			holder.zhiwei.setText(doctorJob);
		}
		
		holder.keshi.setText(LX_ChatDoctorListActivity.depertmentName);

		// A new listener replaces the row's previous one on every bind. It captures this position
		// and rereads the item when clicked.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putLong("YSYHID", ChatDoctorAdapter.this.getItemAt(position).getYSYHID());
				//医生姓名
				bundle.putString("DOCTOR_NAME", ChatDoctorAdapter.this.getItemAt(position).getXM());
				//症状标题
				bundle.putString("THEME_BT", themeTitle);
				//症状内容
				bundle.putString("THEME_NR", themeContent);
				bundle.putString("FLAG", "doctorList");
				BaseActivity.currentActivity.startCOActivity(LX_ChatActivity.class, bundle);
			}
		});
		return convertView;
	}
	
	final private void resetHolder(){
		holder.keshi.setText("");
		holder.zhiwei.setText("");
		holder.image.setImageUrl("");
		holder.title.setText("");
		holder.text.setText("");
	}

	private class ChatDoctorViewHolder {
	    TextView keshi;
		TextView zhiwei;
		AsynImageView image;
		TextView title;
		TextView text;
		
	}
}
