/*
 * Base list adapter backed by a raw List. Count and item lookups read the list directly, and row
 * views come from the subclass's inflate(), with a recycled view handed back by the ListView
 * reused as it is.
 */
package com.pelvolix.mlds.common.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：数据为 list，新行由 inflate() 生成
 */
public abstract class ListAdapter extends BaseAdapter {
	protected Context context;
	protected List list;

	public ListAdapter(Context context, List<?> list) {
		this.context = context;
		this.list = list;
	}

	/** 生成一行的视图 */
	public abstract View inflate();

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView == null ? inflate() : convertView;
	}
}
