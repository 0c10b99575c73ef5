/*
 * Shared base for the media screens: it loads the MediaPlayBean and routes Back through the
 * subclass's playBack.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.os.Bundle;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;

/**
 * 媒体（视频、PDF、HTML5、EPUB）界面的基类：从 extras 的 "serializeEntity" 取 MediaPlayBean，
 * 记下进入时间（秒）。返回时先交给子类 playBack() 回调学习控制器，没有控制器时直接关闭。
 */
public abstract class MediaBaseActivity extends SimpleActivity {
	protected MediaPlayBean mediaPlayBean;
	protected long inTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// inTime is set before super.onCreate, in whole seconds: 1,700,000,000,500 ms becomes
		// 1,700,000,000.
		inTime = System.currentTimeMillis() / 1000;
		if (getIntent().getExtras() != null) {
			mediaPlayBean = (MediaPlayBean) getIntent().getExtras().getSerializable("serializeEntity");
		}
		// A missing extra becomes an empty bean, so subclasses can call mediaPlayBean getters
		// without a null check.
		if (mediaPlayBean == null) mediaPlayBean = new MediaPlayBean();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen directly only when playBack returns false.
		if (!playBack()) finish();
	}

	/** 回调学习控制器；返回 false 表示没有控制器 */
	protected abstract boolean playBack();

	public MediaPlayBean getMediaPlayBean() { return mediaPlayBean; }

	/** 进入界面的时间，单位秒 */
	public long getInTime() { return inTime; }

	/** 当前播放点（视频为秒，文档为页） */
	public int getVideoViewCurrentPosition() { return 0; }

	/** 学习进度 0~1 */
	public float getProgress() { return 1f; }
}
