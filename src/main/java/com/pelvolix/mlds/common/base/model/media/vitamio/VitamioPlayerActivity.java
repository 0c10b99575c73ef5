/*
 * Plays the media bean's video or audio full screen inside a VitamioPlayerLayout built in code,
 * and passes lifecycle, rotation and play/pause taps on to that layout. Play position, progress
 * and entry time are read from the layout. The video length is derived from them and written back
 * into the media bean. On back, if the static videoImpl is set, the length is refreshed and the
 * callback gets this activity; closing the screen is left to the callback.
 */
package com.pelvolix.mlds.common.base.model.media.vitamio;

import android.content.res.Configuration;

import com.pelvolix.mlds.common.base.model.media.VedioDatasBean;
import com.pelvolix.mlds.common.base.model.media.VideoActivity;
import com.pelvolix.mlds.common.base.model.media.VideoImpl;

/**
 * 全屏播放本地或在线的视频/音频（extras："serializeEntity" 为 MediaPlayBean，"isCarchLoad" 为本地文件），
 * 播放经 VitamioPlayerLayout；返回时交给 videoImpl 保存进度，由它关闭界面
 */
public class VitamioPlayerActivity extends VideoActivity implements VitamioPlayerLayout.ClickPlayViewImpl {
	/** 由启动方在启动前设置；为 null 时只播放 */
	public static VideoImpl videoImpl;
	private VitamioPlayerLayout playerLayout;

	@Override
	protected void initView() {
		// Created with no attribute set, it becomes the whole content view.
		playerLayout = new VitamioPlayerLayout(this, null);
		setContentView(playerLayout);
	}

	@Override
	protected void initEvent() {
		VedioDatasBean datasBean = new VedioDatasBean();
		datasBean.setMediaPlayBean(mediaPlayBean);
		// A missing extra defaults to false, so the media plays from its URL rather than a local
		// file.
		datasBean.setCarchLoad(getIntent().getBooleanExtra("isCarchLoad", false));
		playerLayout.setClickPlayViewImpl(this);
		playerLayout.setCanClickable(true);
		// Any urlType other than MP3TYPE, null included, plays as MP4TYPE, because equals is
		// called on the constant.
		playerLayout.startViewPlay(datasBean, VitamioPlayerLayout.MP3TYPE.equals(mediaPlayBean.getUrlType())
				? VitamioPlayerLayout.MP3TYPE : VitamioPlayerLayout.MP4TYPE, "");
	}

	@Override
	protected boolean playBack() {
		if (videoImpl == null) return false;
		// Called for its side effect: it stores the derived length in the media bean before the
		// callback reads it.
		getVedioTime();
		videoImpl.playBack(this);
		// Returns true without finishing; videoImpl decides when the screen closes.
		return true;
	}

	@Override
	public long getInTime() {
		// Falls back to the inherited inTime until the layout reports an entry time above zero.
		return playerLayout.getInTime() > 0 ? playerLayout.getInTime() : inTime;
	}

	@Override
	public int getVideoViewCurrentPosition() {
		return playerLayout.getVideoViewCurrentPosition();
	}

	@Override
	public float getProgress() {
		return playerLayout.getVideoProgress();
	}

	/** 由播放点和进度推出视频时长（秒），并记入 MediaPlayBean */
	@Override
	public String getVedioTime() {
		float progress = getProgress();
		if (progress > 0 && progress < 1) {
			// Length = position / progress: position 30 at progress 0.25 gives 120, in the
			// position's unit. Only a progress strictly between 0 and 1 is used, so a progress of
			// 0 (which would divide by zero) or of 1 and above keeps the stored value.
			mediaPlayBean.setVedioTime(String.valueOf((int) (getVideoViewCurrentPosition() / progress)));
		}
		return mediaPlayBean.getVedioTime();
	}

	@Override
	protected void onResume() {
		super.onResume();
		playerLayout.onResume();
	}

	@Override
	protected void onPause() {
		playerLayout.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		playerLayout.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		playerLayout.onConfigurationChanged(newConfig.orientation);
	}

	@Override
	public void nextPlayVedio() {}

	@Override
	public void clickPlayView() {
		// A tap on the player toggles between pause and play.
		playerLayout.setStopOrPlay();
	}

	@Override
	public void showSorceDialog() {}

	@Override
	public void onError() {}

	@Override
	public void back() {
		// Sends the layout's back button through the activity's normal back handling.
		onBackPressed();
	}
}
