/*
 * Lists health-index records as rows that expand one at a time to show an action bar with edit,
 * delete and consult buttons. selectedPosition holds the expanded row, or -1 for none. Tapping a
 * row's icon toggles it and calls notifyDataSetChanged, and the next getView pass opens or closes
 * action bars with an arrow rotation. Edit opens LX_ChatAddJKZSActivity, consult opens
 * LX_ChatDepartmentListActivity, and delete asks for confirmation before sending a background
 * request through BaseActivity.currentActivity.
 */
package com.lenovo.masses.ui.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.ChatJKZS;
import com.lenovo.masses.domain.ReturnResult;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.LX_ChatAddJKZSActivity;
import com.lenovo.masses.ui.LX_ChatDepartmentListActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 聊天页面健康指数可扩展列表
 */
public class ExpandableChatJkzsAdapter extends BaseListAdapter<ChatJKZS> {
	/**
	 * -1 means no row is expanded, since no position is negative.
	 */
	private int selectedPosition = -1;// 选中的位置
	/**
	 * Shared across calls and reassigned by each getView before use. The edit listener reads this
	 * row's buttons through the final copy rowHolder instead.
	 */
	ExpandableChatJkzsViewHolder holder = null;
	/**
	 * 构造方法
	 */
	public ExpandableChatJkzsAdapter(List<ChatJKZS> items) {
		super(items);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.lx_chat_jkzs_row);
			holder = new ExpandableChatJkzsViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.date = (TextView) convertView.findViewById(R.id.tvDate);
			holder.content = (TextView) convertView.findViewById(R.id.tvContent);
			holder.arrow = (ImageView) convertView.findViewById(R.id.ivArrow);
			holder.icon = (LinearLayout) convertView.findViewById(R.id.llIcon);
			holder.action = (LinearLayout) convertView.findViewById(R.id.llaction);
			holder.editButton = (LinearLayout) convertView.findViewById(R.id.llEdit);
			holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.llDelete);
			holder.consultButton = (LinearLayout) convertView.findViewById(R.id.llConsult);
			convertView.setTag(holder);
		} else {
			holder = (ExpandableChatJkzsViewHolder) convertView.getTag();
		}

		ChatJKZS jkzs = this.getItemAt(position);
		// 标题
		String title = jkzs.getZT();
		if (!CommonUtils.isEmpty(title)) {
			holder.title.setText(title);
		} else {
			holder.title.setText("");
		}
		// 纪录时间
		String date = jkzs.getJLSJ();
		if (!CommonUtils.isEmpty(date)) {
			holder.date.setText(date);
		} else {
			holder.date.setText("");
		}
		// 内容
		String content = jkzs.getNR();
		if (!CommonUtils.isEmpty(content)) {
			holder.content.setText(content);
		} else {
			holder.content.setText("");
		}

		// Edit and delete are hidden when ZTBZ is "1", or when compareDate of the current date
		// against shiftDate(date, 3) is true. Otherwise both are shown.
		String now = CommonUtils.shiftDate(date, 3);
		if (jkzs.getZTBZ().equals("1")||CommonUtils.compareDate(CommonUtils.getNowDate(),now)) {
			holder.editButton.setVisibility(View.INVISIBLE);
			holder.deleteButton.setVisibility(View.INVISIBLE);
		} else {
			holder.editButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.VISIBLE);
		}

		// Visibility changes only when it differs from the wanted state, so the arrow animates on
		// an actual open or close, not on every redraw.
		if (selectedPosition == position) {
			if (holder.action.getVisibility()==View.GONE) {
				holder.action.setVisibility(View.VISIBLE);
				// 生成下拉动画

				RotateAnimation animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				// Turns the arrow by -180 degrees about its centre (pivot 0.5, 0.5 of its own
				// size) over 500 ms. setFillAfter keeps the rotated pose after the animation ends.
				animation.setDuration(500);
				animation.setFillAfter(true);

				holder.arrow.startAnimation(animation);
			}
		} else {
			if (holder.action.getVisibility() == View.VISIBLE) {
				holder.action.setVisibility(View.GONE);
				// 生成上拉动画

				RotateAnimation animation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				// The reverse turn, from -180 back to 0, puts the arrow back at rest when the bar
				// closes.
				animation.setDuration(500);
				animation.setFillAfter(true);
				holder.arrow.startAnimation(animation);
			}
		}

		// Tapping the open row's icon closes it by setting -1. Tapping any other row opens that
		// row and closes the previous one: with row 2 open, tapping row 5 sets 5, and the redraw
		// hides row 2's bar.
		holder.icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (selectedPosition == position) {
					selectedPosition = -1;
				} else {
					selectedPosition = position;
				}
				// The rebind that follows is where the action bars are actually shown or hidden.
				notifyDataSetChanged();
			}
		});

		// The holder field is overwritten by later getView calls, so the edit listener needs this
		// final local to reach this row's own edit button.
		final ExpandableChatJkzsViewHolder rowHolder = holder;
		holder.editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("ZSBH", ExpandableChatJkzsAdapter.this.getItemAt(position).getZSBH());
				bundle.putString("ZT", ExpandableChatJkzsAdapter.this.getItemAt(position).getZT());
				bundle.putString("NR", ExpandableChatJkzsAdapter.this.getItemAt(position).getNR());
				//是否可编辑
				if(rowHolder.editButton.getVisibility()==View.INVISIBLE){
					bundle.putBoolean("SFEDIT", false);
				}else{
					bundle.putBoolean("SFEDIT", true);
				}
				BaseActivity.currentActivity.startCOActivity(LX_ChatAddJKZSActivity.class, bundle);
			}
		});
		
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//弹出确认框
				showDeleteConfirm(ExpandableChatJkzsAdapter.this.getItemAt(position).getZSBH());
			}
		});
		
		holder.consultButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				// THEME_BT and THEME_NR are the same keys ChatDoctorAdapter uses for the symptom
				// title and content it passes to LX_ChatActivity.
				bundle.putString("TYPE", "2");
				bundle.putString("THEME_BT", ExpandableChatJkzsAdapter.this.getItemAt(position).getZT());
				bundle.putString("THEME_NR", ExpandableChatJkzsAdapter.this.getItemAt(position).getNR());
				BaseActivity.currentActivity.startCOActivity(LX_ChatDepartmentListActivity.class, bundle);
			}
		});
		return convertView;
	}
	
	/**
	 * Builds the dialog on the current activity, and only the confirm button sends the request.
	 * The message is named delJKZSByZSBHFinished, and nothing here removes the item from the
	 * adapter's list.
	 */
	private void showDeleteConfirm(final String zsbh) {
		new AlertDialog.Builder(BaseActivity.currentActivity).setTitle("提示").setMessage("确定删除吗？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.cancel();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						AppConfig.setResult((ReturnResult) null);
						BaseActivity.currentActivity.showProgressDialog(R.string.ProgressDialog_string);
						ThreadMessage threadMessage = ThreadMessage.createThreadMessage("delJKZSByZSBHFinished",
								NetRequestCodes.i_setDelJKZS);
						// The record's ZSBH is the only data the message carries.
						threadMessage.setStringData1(zsbh);
						BaseActivity.currentActivity.sendToBackgroud(threadMessage);
					}
				}).show();
	}

	private class ExpandableChatJkzsViewHolder {
		TextView title;
		TextView date;
		TextView content;
		ImageView arrow;
		LinearLayout icon;
		LinearLayout action;
		LinearLayout editButton;
		LinearLayout deleteButton;
		LinearLayout consultButton;
	}
}
