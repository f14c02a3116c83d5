/*
 * Lists the patient groups of a department with their name, doctor, member count and creation
 * time. Tapping a row opens a confirmation dialog asking whether to apply to join that group. On
 * confirmation a progress dialog is shown and a join request carrying the user's BRBH and the
 * group's HYHID goes to the background worker of BaseActivity.currentActivity.
 */
package com.lenovo.masses.ui.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.PatientFriendsByDep;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class PatientFriendsByDepAdapter extends
		BaseListAdapter<PatientFriendsByDep> {
	public PatientFriendsByDepAdapter(List<PatientFriendsByDep> data) {
		super(data);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Local holder, taken either from a fresh lookup or from the recycled view's tag.
		PatientFriendsByDepViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.lx_chat_hyh_dep_row);

			viewHolder = new PatientFriendsByDepViewHolder();
			viewHolder.yhyName = (TextView) convertView.findViewById(R.id.tvYHYName);
			viewHolder.doctorName = (TextView) convertView.findViewById(R.id.tvDoctorName);
			viewHolder.count = (TextView) convertView.findViewById(R.id.tvCount);
			viewHolder.datetime = (TextView) convertView.findViewById(R.id.tvDatetime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PatientFriendsByDepViewHolder) convertView.getTag();
		}

		PatientFriendsByDep pfbd = getItemAt(position);

		String yhyName = pfbd.getHYHMC();
		if (!CommonUtils.isEmpty(yhyName)) {
			viewHolder.yhyName.setText(yhyName);
		} else {
			viewHolder.yhyName.setText("");
		}

		String ysName = pfbd.getYSXM();
		if (!CommonUtils.isEmpty(ysName)) {
			viewHolder.doctorName.setText(ysName);
		} else {
			viewHolder.doctorName.setText("");
		}

		String count = pfbd.getCount();
		if (!CommonUtils.isEmpty(count)) {
			// The count is prefixed with a label meaning "members:", so "12" is shown as "人数:12".
			viewHolder.count.setText("人数:" + count);
		} else {
			viewHolder.count.setText("");
		}

		String time = pfbd.getCJSJ();
		if (!CommonUtils.isEmpty(time)) {
			viewHolder.datetime.setText(time);
		} else {
			viewHolder.datetime.setText("");
		}

		// A new listener is attached on every bind, so a recycled view always acts on its current
		// position, and the group name is read again at click time.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(BaseActivity.currentActivity)
						.setTitle("提示")
						.setMessage(
								"申请加入["
										+ getItemAt(position).getHYHMC()
										+ "]的患友会吗？")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialogInterface,
											int paramInt) {
										// The cancel button only closes the dialog, and no request
										// is sent.
										dialogInterface.cancel();
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialogInterface,
											int paramInt) {
										// The progress dialog is shown before the request is
										// queued.
										BaseActivity.currentActivity
												.showProgressDialog(R.string.ProgressDialog_string);
										// The order here is user BRBH in the first string and
										// group HYHID in the second, the reverse of the
										// notification request in PatientFriendsAdapter.
										ThreadMessage threadMessage = ThreadMessage
												.createThreadMessage(
														"setApplyJoinGroupFinished",
														NetRequestCodes.i_setApplyJoinGroup);
										threadMessage
												.setStringData1(UserSession
														.getInstance()
														.getBRBH());
										threadMessage.setStringData2(getItemAt(
												position).getHYHID());
										BaseActivity.currentActivity
												.sendToBackgroud(threadMessage);
									}
								}).show();
			}
		});
		return convertView;
	}

	private class PatientFriendsByDepViewHolder {
		TextView yhyName;
		TextView doctorName;
		TextView count;
		TextView datetime;
	}
}
