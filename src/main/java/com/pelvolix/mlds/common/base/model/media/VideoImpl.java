/*
 * Receives the closing video activity so the caller can save its position, progress and study
 * time.
 */
package com.pelvolix.mlds.common.base.model.media;

/** 视频播放界面关闭时回调学习控制器 */
public interface VideoImpl {
	void playBack(VideoActivity activity);
}
