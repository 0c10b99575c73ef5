/*
 * Lists question titles as plain white TextViews built in code. Each row's click reports the
 * "title" tag and the row index to the injected RecyclerViewOnclickInterface.
 */
package com.pelvolix.mlds.business.question.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.mlds.business.question.bean.QAsktitleBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.RecyclerViewOnclickInterface;

import java.util.List;

/**
 * 问答标题筛选列表：每行一个标题，点击交给监听（位置为行号）
 */
public class QaskTitleFilterAdapter extends ListAdapter {
	private RecyclerViewOnclickInterface listener;

	/**
	 * The listener cannot be null, because every row click calls it with no check.
	 */
	public QaskTitleFilterAdapter(Context context, List<QAsktitleBean> list, RecyclerViewOnclickInterface listener) {
		super(context, list);
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only its text and click handler are reset below.
		TextView view = (TextView) (convertView == null ? inflate() : convertView);
		view.setText(((QAsktitleBean) list.get(position)).getName());
		// The handler is set again on every bind, so a recycled view reports its current position
		// and not the one it was first built for.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.Click(v, "title", position);
			}
		});
		return view;
	}

	@Override
	public View inflate() {
		TextView view = new TextView(context);
		// Converts 12 dp to pixels; on a screen with density 2.0 this gives 24 px of padding on
		// each side.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setTextColor(0xFFFFFFFF);
		return view;
	}
}
