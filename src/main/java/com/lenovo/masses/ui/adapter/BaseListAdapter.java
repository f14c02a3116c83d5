/*
 * Shared base for the list adapters: it holds the item list, answers count and item lookups from
 * it, and uses the position as the item id, while subclasses supply getView.
 */
package com.lenovo.masses.ui.adapter;

import android.widget.BaseAdapter;

import com.lenovo.masses.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	private List<T> items;
	
	public BaseListAdapter(List<T> items){
		// When isNotNull rejects the list, an empty ArrayList is used, so getCount starts at 0.
		if (CommonUtils.isNotNull(items)){
			this.items = items;
		}else {
			this.items = new ArrayList<T>();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Swaps the list reference, then notifies so the attached list rebinds its rows.
	 */
	public void setItems(List<T> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public List<T> getItems() {
		return items;
	}
	
	public T getItemAt(int position){
		return items.get(position);
	}
}
