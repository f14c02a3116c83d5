/*
 * Binds a list of saved contacts to rows that show a name, a phone number and a gender colour
 * swatch, and lets each row delete its contact. getView reuses rows through a view holder kept in
 * the row's tag. The delete button opens a confirmation dialog on BaseActivity.currentActivity.
 * Confirming removes the item from the adapter's list, writes the whole remaining list as JSON
 * under the "commGuHao" key through CommonUtils.saveData, and then refreshes the list, so the
 * stored copy matches what is shown.
 */
package com.lenovo.masses.ui.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.CommGuaHao;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class CommGuaHaoAdapter extends BaseListAdapter<CommGuaHao> {

	/**
	 * One Gson instance, reused to serialize the full item list on every confirmed delete.
	 */
	com.google.gson.Gson gson = new com.google.gson.Gson();

	public CommGuaHaoAdapter(List<CommGuaHao> list) {
		super(list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommGuaHaoViewHolder holder = null;

		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are cached in a holder; later binds then skip the findViewById lookups.
		if (null == convertView) {
			convertView = CommonUtils.inflate(R.layout.comm_guahao_list_row);

			holder = new CommGuaHaoViewHolder();
			holder.sexView = (ImageView) convertView.findViewById(R.id.ivSex);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.tvPhone);
			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.imbDelete);
			convertView.setTag(holder);
		} else {
			holder = (CommGuaHaoViewHolder) convertView.getTag();
		}

		CommGuaHao item = this.getItemAt(position);
		String name = item.getName();
		// An empty name or phone clears the text, so a recycled row never keeps the value of the
		// item it showed before.
		if (!CommonUtils.isEmpty(name))
			holder.nameView.setText(name);
		else
			holder.nameView.setText("");

		String phone = item.getPhone();
		if (!CommonUtils.isEmpty(phone))
			holder.phoneView.setText(phone);
		else
			holder.phoneView.setText("");

		// A getGander value of "1" picks sex_m_color, and any other value picks sex_f_color;
		// equals is called on the returned value, so it must not be null.
		if (item.getGander().equals("1")) {
			holder.sexView.setBackgroundColor(CommonUtils
					.getColor(R.color.sex_m_color));
		} else {
			holder.sexView.setBackgroundColor(CommonUtils
					.getColor(R.color.sex_f_color));
		}

		// The listener is replaced on every bind, so a recycled row captures its current position
		// and not the one it had before.
		holder.deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(
						BaseActivity.currentActivity)
						.setTitle("提示")
						.setMessage(
								"确定删除联系人"
										+ CommGuaHaoAdapter.this
												.getItemAt(position).getName()
										+ "吗？")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Removal uses the position captured at bind time, and the
										// save runs after it so the JSON holds the list without
										// the deleted contact; notifyDataSetChanged then redraws
										// the rows from the shortened list.
										CommGuaHaoAdapter.this.getItems().remove(
												position);
										CommonUtils.saveData("commGuHao",
												gson.toJson(CommGuaHaoAdapter.this.getItems()));
										CommGuaHaoAdapter.this
												.notifyDataSetChanged();
									}
								}).show();
			}
		});

		
		return convertView;
	}

	/**
	 * Holds one row's child views and is stored as that row's tag.
	 */
	private class CommGuaHaoViewHolder {
		ImageView sexView;
		TextView nameView;
		TextView phoneView;
		ImageButton deleteButton;
	}
}
