/*
 * Renders chat messages by handing each ChatMessage to a ChatView inside the chat_list_me_row
 * layout. How the message is drawn is left to ChatView.bindMessage.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lenovo.masses.domain.ChatMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.ChatView;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 聊天页面
 */
public class ChatMessageAdapter extends BaseListAdapter<ChatMessage> {

	/**
	 * 构造方法
	 */
	public ChatMessageAdapter(List<ChatMessage> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessageViewHolder holder = null;

		// Every row inflates the same layout, so there is a single view type, and the holder
		// caches the ChatView for reuse.
		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.chat_list_me_row);
			holder = new ChatMessageViewHolder();
			holder.chatView = (ChatView) convertView.findViewById(R.id.cvContent);
			convertView.setTag(holder);
		} else {
			holder = (ChatMessageViewHolder) convertView.getTag();
		}

		ChatMessage message = this.getItemAt(position);
		holder.chatView.bindMessage(message);
		return convertView;
	}

	private class ChatMessageViewHolder {
		ChatView chatView;
	}
}
