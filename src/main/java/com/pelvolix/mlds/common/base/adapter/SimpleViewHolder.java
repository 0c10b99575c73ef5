/*
 * Per-row holder for list adapters. get() either inflates a new row and stores the holder in its
 * tag, or recovers the holder from a recycled row, and in both cases records the row position.
 * getView then caches child lookups by id.
 */
package com.pelvolix.mlds.common.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用的列表行 ViewHolder：保存在行视图的 tag 中，缓存查找过的子视图
 */
public class SimpleViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;
	private int mPosition;

	private SimpleViewHolder(Context context, ViewGroup parent, int layoutId) {
		// The row is inflated against parent without being attached, so it gets that parent's
		// layout params and the list decides where the row goes.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	public static SimpleViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// A recycled view whose tag is not a SimpleViewHolder is not reused; a fresh row is
		// inflated instead.
		SimpleViewHolder holder = convertView == null || !(convertView.getTag() instanceof SimpleViewHolder)
				? new SimpleViewHolder(context, parent, layoutId) : (SimpleViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	/** 当前行的位置 */
	public int getmPosition() {
		return mPosition;
	}

	public View getView(int viewId) {
		// The first lookup of an id runs findViewById and caches the result. A null result is
		// stored as null and reads back as a miss, so a missing id is searched again on each call.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public View getConvertView() {
		return convertView;
	}
}
