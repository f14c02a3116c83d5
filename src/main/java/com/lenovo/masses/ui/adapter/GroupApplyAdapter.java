/*
 * Shows pending requests to join a group, one row each with the name, sex, request time and a
 * sentence naming the group, plus agree and reject buttons. Both buttons call sendApplyReply with
 * the item at the row's position. That method shows a progress dialog on
 * BaseActivity.currentActivity and then hands a ThreadMessage to that activity's sendToBackgroud.
 * The message is created with the name setJoinGroupApplyStateFinished and the request code
 * i_setJoinGroupApplyState; nothing in this adapter waits for a result.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.GroupApply;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 加入患友会的申请审批
 * 
 */
public class GroupApplyAdapter extends BaseListAdapter<GroupApply> {

    public GroupApplyAdapter(List<GroupApply> items) {
        super(items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // The holder is built once per inflated row and read back from the tag on reuse.
        GroupApplyHolder holder;
        if (convertView == null) {
            convertView = CommonUtils.inflate(R.layout.lx_groupapply_row);
            holder = new GroupApplyHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.date = (TextView) convertView.findViewById(R.id.tvDate);
            holder.content = (TextView) convertView.findViewById(R.id.tvContent);
            holder.sex = (TextView) convertView.findViewById(R.id.tvSex);
            holder.agreeButton = (Button) convertView.findViewById(R.id.btnAgree);
            holder.rejectButton = (Button) convertView.findViewById(R.id.btnReject);
            convertView.setTag(holder);
        } else {
            holder = (GroupApplyHolder) convertView.getTag();
        }
        
        // XM 姓名
        GroupApply member = getItemAt(position);
        String textName = member.getXM();
        if (!CommonUtils.isEmpty(textName)) {
            holder.name.setText(textName);
        } else {
            holder.name.setText("");
        }
        
        // XB 性别
        String textSex = member.getXB();
        if (!CommonUtils.isEmpty(textSex)) {
            holder.sex.setText(textSex);
        } else {
            holder.sex.setText("");
        }
        
        // SQSJ 申请时间
        String textDate = member.getSQSJ();
        if (!CommonUtils.isEmpty(textDate)) {
            holder.date.setText(textDate);
        } else {
            holder.date.setText("");
        }
        
        // HYHMC 患友会名称
        String textContent = member.getHYHMC();
        if (!CommonUtils.isEmpty(textContent)) {
            // For a group named X, the text reads 邀请您加入[X]的患友会?.
            holder.content.setText("邀请您加入["
            		+ textContent
            		+ "]的患友会?");
        } else {
            holder.content.setText("");
        }
        
        // Both listeners are replaced on every bind and capture the final position, so a reused
        // row acts on the item it currently shows, not the one it showed before.
        holder.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	sendApplyReply(getItemAt(position), true);
            }
        });
        
        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendApplyReply(getItemAt(position), false);
			}
		});

        return convertView;
    }

    /**
     * Holds the six views of one row, found once when the row is inflated.
     */
    private class GroupApplyHolder {
        // 姓名
        TextView name;
        // 性别
        TextView sex;
        // 申请时间
        TextView date;
        // 申请内容
        TextView content;
        // 同意按钮
        Button agreeButton;
        // 拒绝按钮
        Button rejectButton;
    }
    
    /**
     * Sends the decision for one request. The progress dialog is shown first, then the message is
     * passed to sendToBackgroud; both go through the same BaseActivity.currentActivity.
     */
    private void sendApplyReply(GroupApply item, boolean isAgree) {
    	BaseActivity.currentActivity
        .showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
		"setJoinGroupApplyStateFinished",
		NetRequestCodes.i_setJoinGroupApplyState);
		// Data slot 1 holds the item's BRBH and slot 2 its HYHID. Slot 3 holds the decision, set
		// just below.
		msg.setStringData1(item.getBRBH());
		msg.setStringData2(item.getHYHID());
		// The decision is sent as text: "1" for agree and "0" for reject.
		if (isAgree) {
			msg.setStringData3("1");				
		}
		else {
			msg.setStringData3("0");
		}
		BaseActivity.currentActivity.sendToBackgroud(msg);
    }

}
