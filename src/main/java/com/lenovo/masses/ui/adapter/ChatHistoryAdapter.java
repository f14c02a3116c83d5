/*
 * Binds chat history records to recycled list rows, showing the doctor, department, subject,
 * content, a reply badge and one time column. Child views are looked up once per inflated row and
 * kept in a holder stored as the row's tag. The holder of the row being bound sits in a field, so
 * getView and showReplyTime share it, and showReplyTime works only after getView has set that
 * field for the current row. Every text field is written on each bind, empty values as "", so a
 * recycled row never shows the previous record's text.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.ChatRecord;
import com.lenovo.masses.publics.asynimageview.AsynImageView;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class ChatHistoryAdapter extends BaseListAdapter<ChatRecord> {
	/**
	 * Holds the holder of the row bound most recently; it is reassigned at the start of every
	 * getView call.
	 */
	ChatHistoryViewHolder viewHolder = null;
	

	public ChatHistoryAdapter(List<ChatRecord> data) {
		super(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// With no recycled view, the row is inflated and its children are looked up once; a
		// recycled view brings its holder back through the tag.
		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.chat_history_list_row);

			viewHolder = new ChatHistoryViewHolder();
			viewHolder.headImage = (AsynImageView)convertView.findViewById(R.id.imgHead);
			viewHolder.doctorName = (TextView)convertView.findViewById(R.id.tvDoctorName);
			viewHolder.departmentName = (TextView)convertView.findViewById(R.id.tvDepartmentName);
			viewHolder.datetime = (TextView)convertView.findViewById(R.id.tvDatetime);
			viewHolder.chatTheme = (TextView)convertView.findViewById(R.id.tvChatTheme);
			viewHolder.chatContent = (TextView)convertView.findViewById(R.id.tvChatContent);
			viewHolder.isReply = (TextView)convertView.findViewById(R.id.tvIsReply);

			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ChatHistoryViewHolder)convertView.getTag();
		}
		
		ChatRecord chatRecord = getItemAt(position);
		
		String closeTime = chatRecord.getGBZXSJ();
		if(!CommonUtils.isEmpty(closeTime)){
			// Once the close time is past, the row shows the closed label in red. In every other
			// case it shows the last reply time.
			if(CommonUtils.isDateBefore(closeTime, CommonUtils.getCurrentTime())){
				viewHolder.datetime.setText("已关闭");
				viewHolder.datetime.setTextColor(CommonUtils.getColor(R.color.red));
			}else{
				showReplyTime(chatRecord);
			}
		}else{
			showReplyTime(chatRecord);
		}
		
		// An empty URL is still passed, as "", so the image view does not keep the URL of the row
		// that used this view before.
		String url = chatRecord.getURL();
		if(!CommonUtils.isEmpty(url)){
			viewHolder.headImage.setImageUrl(url);
		}else{
			viewHolder.headImage.setImageUrl("");
		}
		
		String doctorName = chatRecord.getYSXM();
		if(!CommonUtils.isEmpty(doctorName)){
			viewHolder.doctorName.setText(doctorName);
		}else{
			viewHolder.doctorName.setText("");
		}
		
		String departmentName = chatRecord.getKSMC();
		if(!CommonUtils.isEmpty(departmentName)){
			viewHolder.departmentName.setText(departmentName);
		}else{
			viewHolder.departmentName.setText("");
		}
		
		String chatTheme = chatRecord.getBT();
		if(!CommonUtils.isEmpty(chatTheme)){
			viewHolder.chatTheme.setText("主题:" + chatTheme);
		}else{
			viewHolder.chatTheme.setText("");
		}
		
		String chatContent = chatRecord.getNR();
		if(!CommonUtils.isEmpty(chatContent)){
			viewHolder.chatContent.setText(chatContent);
		}else{
			viewHolder.chatContent.setText("");
		}
		
		// Only the value 1 sets the badge background; any other value clears both its text and its
		// background.
		int isReply = chatRecord.getSFWD();
		if(isReply == 1){
			viewHolder.isReply.setBackgroundResource(R.drawable.circle_backgroud);
		}else{
			viewHolder.isReply.setText("");
			viewHolder.isReply.setBackgroundDrawable(null);
		}

		return convertView;
	}

	/**
	 * The gray color is set first because the closed branch may have turned this recycled view
	 * red. subSequence(5, 16) cuts "yyyy-MM-dd HH:mm:ss" down to "MM-dd HH:mm", so a non-empty
	 * reply time shorter than 16 characters throws StringIndexOutOfBoundsException.
	 */
	private void showReplyTime(ChatRecord chatRecord){
		viewHolder.datetime.setTextColor(CommonUtils.getColor(R.color.huise));
		String replyTime = chatRecord.getZHHFSJ();
		if(!CommonUtils.isEmpty(replyTime)){
			viewHolder.datetime.setText(replyTime.subSequence(5, 16));
		}else{
			viewHolder.datetime.setText("");
		}
	}
	   
   /**
    * Child views of one row, found once when the row is inflated.
    */
   private class ChatHistoryViewHolder {
	   AsynImageView headImage;
	   TextView doctorName;
	   TextView departmentName;
	   TextView datetime;
	   TextView chatTheme;
	   TextView chatContent;
	   TextView isReply;
	}
}
