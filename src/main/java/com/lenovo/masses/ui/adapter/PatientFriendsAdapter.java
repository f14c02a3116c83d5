/*
 * Lists a patient's chats, where each entry is either a private chat with a doctor or a group, and
 * the inflated row contains layouts for both. SFSL picks which layout is shown, and only the shown
 * layout's views are bound. Group rows show a red frozen label when GBSJ is set and the trimmed
 * last post time otherwise, along with a notification icon that reflects PBAPP. Tapping that icon
 * sends a background request with the flipped PBAPP value and the row position; the adapter itself
 * changes no data.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.PatientFriends;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class PatientFriendsAdapter extends BaseListAdapter<PatientFriends> {
	

	public PatientFriendsAdapter(List<PatientFriends> data) {
		super(data);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Local holder, taken either from a fresh lookup or from the recycled view's tag.
		PatientFriendsViewHolder viewHolder = null;
			
		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.lx_chat_hyh_row);

			viewHolder = new PatientFriendsViewHolder();
			viewHolder.groupChatLayout = (LinearLayout) convertView
					.findViewById(R.id.llQL);
			viewHolder.doctorName = (TextView) convertView
					.findViewById(R.id.tvDoctorName);
			viewHolder.groupName = (TextView) convertView
					.findViewById(R.id.tvYHYName);
			viewHolder.datetime = (TextView) convertView
					.findViewById(R.id.tvDatetime);
			viewHolder.chatContent = (TextView) convertView
					.findViewById(R.id.tvChatContent);
			viewHolder.isReply = (TextView) convertView
					.findViewById(R.id.tvIsReply);
			viewHolder.notifications = (ImageView) convertView
					.findViewById(R.id.ivNotifications);
 			viewHolder.privateChatLayout = (LinearLayout)convertView.findViewById(R.id.llSL);
 			viewHolder.privateDoctorName = (TextView)convertView.findViewById(R.id.tvDoctorNameSL);
 			viewHolder.privateIsReply = (TextView)convertView.findViewById(R.id.tvIsReplySL);
			viewHolder.privateFrom = (TextView)convertView.findViewById(R.id.tvFromSL);
			viewHolder.privateContent = (TextView)convertView.findViewById(R.id.tvContentSL);
			viewHolder.privateDate = (TextView)convertView.findViewById(R.id.tvDateSL);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PatientFriendsViewHolder) convertView.getTag();
		}

		final PatientFriends pf = getItemAt(position);
		
		// SFSL of 1 selects the private-chat layout; any other value selects the group layout.
		if(pf.getSFSL() == 1){
			viewHolder.groupChatLayout.setVisibility(View.GONE);
			viewHolder.privateChatLayout.setVisibility(View.VISIBLE);
			
			String name = pf.getXM();
			if(!CommonUtils.isEmpty(name)){
				// The doctor's name is wrapped into a sentence meaning "private chat with doctor
				// <name>".
				viewHolder.privateDoctorName.setText("与" + name + "医生的私聊");
			}else{
				viewHolder.privateDoctorName.setText("");
			}
			
			String fromYYF = pf.getHYHMC();
			if(!CommonUtils.isEmpty(fromYYF)){
				viewHolder.privateFrom.setText("来自:" + fromYYF);
			}else{
				viewHolder.privateFrom.setText("");
			}
			
			String content = pf.getLTNR();
			if(!CommonUtils.isEmpty(content)){
				viewHolder.privateContent.setText(content);
			}else{
				viewHolder.privateContent.setText("");
			}
			
			String date = pf.getFYSJ();
			if(!CommonUtils.isEmpty(date)){
				// subSequence(5, 16) turns "yyyy-MM-dd HH:mm:ss" into "MM-dd HH:mm", so a
				// non-empty FYSJ must have at least 16 characters.
				viewHolder.privateDate.setText(date.subSequence(5, 16));
			}else{
				viewHolder.privateDate.setText("");
			}
			
			// A status of 1 shows the marker view; any other value hides it.
			int isReply = pf.getStatus();
			if(isReply == 1){
				viewHolder.privateIsReply.setVisibility(View.VISIBLE);
			}else{
				viewHolder.privateIsReply.setVisibility(View.GONE);
			}
		}else{
			viewHolder.privateChatLayout.setVisibility(View.GONE);
			viewHolder.groupChatLayout.setVisibility(View.VISIBLE);

			String doctorName = pf.getXM();
			if (!CommonUtils.isEmpty(doctorName)) {
				viewHolder.doctorName.setText(doctorName);
			} else {
				viewHolder.doctorName.setText("");
			}

			String groupName = pf.getHYHMC();
			if (!CommonUtils.isEmpty(groupName)) {
				viewHolder.groupName.setText(groupName);
			} else {
				viewHolder.groupName.setText("");
			}

			String chatContent = pf.getLTNR();
			if (!CommonUtils.isEmpty(chatContent)) {
				viewHolder.chatContent.setText(chatContent);
			} else {
				viewHolder.chatContent.setText("");
			}

			// A non-empty GBSJ shows the red frozen label in place of the time, whatever FYSJ
			// holds.
			if (!CommonUtils.isEmpty(pf.getGBSJ())) {
				viewHolder.datetime.setText("已冻结");
				viewHolder.datetime.setTextColor(CommonUtils.getColor(R.color.red));
			} else {
				// The text is cleared first so an empty time leaves the column blank; the gray
				// color is set only when a time is present.
				String dateTime = pf.getFYSJ();
				viewHolder.datetime.setText("");
				if (!CommonUtils.isEmpty(dateTime)) {
					viewHolder.datetime.setText(dateTime.subSequence(5, 16));
					viewHolder.datetime.setTextColor(CommonUtils
							.getColor(R.color.huise));
				}
			}

			// getPBAPP() must not be null. "1" shows the notifications-off icon, and any other
			// value shows the on icon.
			if(pf.getPBAPP().equals("1")){
				viewHolder.notifications.setImageResource(R.drawable.ic_social_notifications_off);
			}else{
				viewHolder.notifications.setImageResource(R.drawable.ic_social_notifications_on);
			}
			
			int isReply = pf.getStatus();
			if(isReply == 1){
				viewHolder.isReply.setVisibility(View.VISIBLE);
			}else{
				viewHolder.isReply.setVisibility(View.GONE);
			}
			
			// At click time the item is read again and its PBAPP is flipped: "1" becomes "0" and
			// anything else becomes "1". The request carries the group's HYHID, the user's BRBH,
			// the new value and the row position under the name "setPBAPPFinished". Nothing here
			// changes PBAPP or the icon, so the row shows the new state only after its data
			// changes and it is bound again.
			viewHolder.notifications.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					String pbapp = "0";
					if(getItemAt(position).getPBAPP().equals("1")){
						pbapp = "0";
					}else{
						pbapp = "1";
					}
					
					ThreadMessage tm = ThreadMessage.createThreadMessage("setPBAPPFinished", NetRequestCodes.i_setPBAPP);
					tm.setStringData1(getItemAt(position).getHYHID());
					tm.setStringData2(UserSession.getInstance().getBRBH());
					tm.setStringData3(pbapp);
					tm.setIntData(position);
					BaseActivity.currentActivity.sendToBackgroud(tm);
				}
			});
		}
		return convertView;
	}

	/**
	 * Child views of both layouts of one row, found once when the row is inflated.
	 */
	private class PatientFriendsViewHolder {
		LinearLayout groupChatLayout;
		LinearLayout privateChatLayout;
		TextView doctorName;
		TextView groupName;
		TextView datetime;
		TextView chatContent;
		TextView isReply;
		ImageView notifications;
		TextView privateIsReply;
		TextView privateDoctorName;
		TextView privateFrom;
		TextView privateContent;
		TextView privateDate;
	}
}
