/*
 * Shows health-index records read-only: each row displays ZT, JLSJ and NR, hides the arrow and
 * action area, and uses a fixed note icon as the head image. It shares the row layout used by
 * ExpandableChatJkzsAdapter.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.masses.domain.ChatJKZS;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 聊天页面健康指数列表
 */
public class ChatJkzsAdapter extends BaseListAdapter<ChatJKZS> {

	/**
	 * 构造方法
	 */
	public ChatJkzsAdapter(List<ChatJKZS> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatJkzsViewHolder holder = null;

		// Fresh rows inflate lx_chat_jkzs_row and cache all six views in the holder; reused rows
		// recover it from getTag.
		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.lx_chat_jkzs_row);
			holder = new ChatJkzsViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.date = (TextView) convertView.findViewById(R.id.tvDate);
			holder.content = (TextView) convertView.findViewById(R.id.tvContent);
			holder.arrow = (ImageView) convertView.findViewById(R.id.ivArrow);
			holder.head = (ImageView) convertView.findViewById(R.id.ivHead);
			holder.action = (LinearLayout) convertView.findViewById(R.id.llaction);
			convertView.setTag(holder);
		} else {
			holder = (ChatJkzsViewHolder) convertView.getTag();
		}

		ChatJKZS jkzs = this.getItemAt(position);
		// 纪录主题
		String title = jkzs.getZT();
		// Each field falls back to an empty string, so a recycled row never shows the previous
		// record's text.
		if (!CommonUtils.isEmpty(title)) {
			holder.title.setText(title);
		} else {
			holder.title.setText("");
		}
		// 记录时间
		String date = jkzs.getJLSJ();
		if (!CommonUtils.isEmpty(date)) {
			holder.date.setText(date);
		} else {
			holder.date.setText("");
		}
		// 记录内容
		String content = jkzs.getNR();
		if (!CommonUtils.isEmpty(content)) {
			holder.content.setText(content);
		} else {
			holder.content.setText("");
		}
		// The layout's arrow and action bar are hidden on every bind, so these rows never expand
		// even though the layout has those parts.
		holder.arrow.setVisibility(View.GONE);
		holder.head.setImageResource(R.drawable.i_patient_hzxx_note);
		holder.action.setVisibility(View.GONE);

		return convertView;
	}

	private class ChatJkzsViewHolder {
		TextView title;
		TextView date;
		TextView content;
		ImageView arrow;
		ImageView head;
		LinearLayout action;
	}
}
