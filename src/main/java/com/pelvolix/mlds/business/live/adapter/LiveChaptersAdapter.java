/*
 * Shows each ChapterInfo as one padded TextView built in code, with no layout file.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolix.mlds.business.live.bean.ChapterInfo;

import java.util.List;
import java.util.Locale;

/**
 * 回放章节列表：开始时间（时:分:秒）和章节标题
 */
public class LiveChaptersAdapter extends BaseAdapter {
	private List<ChapterInfo> list;
	/**
	 * Used only for its context and display density.
	 */
	private ListView lv;

	public LiveChaptersAdapter(List<ChapterInfo> list, ListView lv) {
		this.list = list;
		this.lv = lv;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is assumed to be a TextView made by this method.
		TextView view = convertView == null ? new TextView(lv.getContext()) : (TextView) convertView;
		int padding = (int) (12 * lv.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		ChapterInfo info = list.get(position);
		// Milliseconds become whole seconds: 3,725,000 ms gives 3725 s, shown as 01:02:05.
		long s = info.getStartTime() / 1000;
		// Hours are not wrapped, so 90,000 s shows as 25:00:00; Locale.CHINA fixes the digit style
		// whatever the device locale is.
		view.setText(String.format(Locale.CHINA, "%02d:%02d:%02d  %s", s / 3600, s / 60 % 60, s % 60, info.getTitle()));
		return view;
	}
}
