/*
 * Lists VotePlayerGroup items as plain TextView rows built in code, one title per row.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.vote.VotePlayerGroup;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;

import java.util.List;

/**
 * 直播中发布的问卷列表：每行一份问卷的标题
 */
public class LiveSurveyAdapter extends ListAdapter {

	public LiveSurveyAdapter(Context context, List<VotePlayerGroup> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is assumed to be the TextView made by inflate.
		TextView view = (TextView) (convertView == null ? inflate() : convertView);
		view.setText(((VotePlayerGroup) list.get(position)).getM_strText());
		return view;
	}

	@Override
	public View inflate() {
		// 12 dp padding on all sides, dark grey text on white; at density 3.0 the padding is 36
		// px.
		TextView view = new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setTextColor(0xFF333333);
		view.setBackgroundColor(0xFFFFFFFF);
		return view;
	}
}
