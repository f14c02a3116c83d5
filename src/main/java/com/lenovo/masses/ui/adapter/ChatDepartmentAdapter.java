/*
 * Lists chat departments as single-line rows, each showing one department's BMMC text in the
 * layout's type_name view. Rows are recycled through a holder kept in the view tag.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.masses.domain.ChatDepartment;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 聊天页面科室列表
 */
public class ChatDepartmentAdapter extends BaseListAdapter<ChatDepartment> {

	/**
	 * 构造方法
	 */
	public ChatDepartmentAdapter(List<ChatDepartment> items) {
		super(items);
	}

	/**
	 * Each row shows only the department name from getBMMC(). An empty name clears the text
	 * view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatDepartmentViewHolder holder = null;

		// Only new rows inflate the layout. The holder then keeps the single text view, so later
		// binds avoid findViewById.
		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.yuyue_department_class_list_row);
			holder = new ChatDepartmentViewHolder();
			holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
			convertView.setTag(holder);
		} else {
			holder = (ChatDepartmentViewHolder) convertView.getTag();
		}

		// getItemAt reads the base list directly, so position must be below getCount.
		ChatDepartment department = this.getItemAt(position);

		String title = department.getBMMC();
		if (!CommonUtils.isEmpty(title)) {
			holder.typeName.setText(title);
		} else {
			holder.typeName.setText("");
		}

		return convertView;
	}

	private class ChatDepartmentViewHolder {
		TextView typeName;
	}
}
