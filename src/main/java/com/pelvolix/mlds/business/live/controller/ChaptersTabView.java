/*
 * Binds the chapters ListView found in the given root view to a LiveChaptersAdapter backed by a
 * list that starts empty. The constructor runs initUI at once. The list, adapter and ListView are
 * public so other code can fill and refresh them; context and bean are stored but not read here.
 */
package com.pelvolix.mlds.business.live.controller;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.pelvolix.mlds.business.live.adapter.LiveChaptersAdapter;
import com.pelvolix.mlds.business.live.bean.ChapterInfo;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

public class ChaptersTabView  {

	protected Context context;
	protected LiveBean bean;
	protected View baseView;
	public List<ChapterInfo> chaptersList;
	public LiveChaptersAdapter chaptersAdapter;
	public ListView lv;
	

	public ChaptersTabView(Context context, View baseView, LiveBean bean) {
		this.baseView = baseView;
		this.context = context;
		this.bean = bean;
		initUI();
	}



	public void initUI() {
		lv = (ListView) baseView.findViewById(R.id.chapters_list);   // 列表
		chaptersList = new ArrayList<ChapterInfo>();
		chaptersAdapter = new LiveChaptersAdapter(chaptersList, lv);
		lv.setAdapter(chaptersAdapter);
	}
	
}
