/*
 * Reads the LiveBean extra, puts a LiveVideoLayout into vod_video, and hands the same bean to the
 * description and chapter tab views.
 */
package com.pelvolix.mlds.business.live.view;

import android.widget.FrameLayout;

import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.ChaptersTabView;
import com.pelvolix.mlds.business.live.controller.DescTabView;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.sfy.mlds.business.main.R;

/**
 * 直播回放（点播）：视频窗口、直播简介和章节列表。由 IntoLiveDetail 在 record_status 为 "2" 时打开，extra "bean" 是 LiveBean
 */
public class LiveDetailVodActivity extends SimpleActivity {
	private LiveBean bean;
	private ChaptersTabView chaptersTabView;

	@Override
	protected int getContentLayout() {
		return R.layout.live_activity_vod;
	}

	@Override
	protected void initEvent() {
		bean = (LiveBean) getIntent().getSerializableExtra("bean");
		// The "bean" extra must be present; getName is called without a null check.
		setTitle(bean.getName());
		((FrameLayout) findViewById(R.id.vod_video)).addView(new LiveVideoLayout(this));
		new DescTabView(this, baseView, bean);
		// Kept in a field; the description view is created for its effect only.
		chaptersTabView = new ChaptersTabView(this, baseView, bean);
	}
}
