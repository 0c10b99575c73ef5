/*
 * Adds study timing to media activities: the seconds elapsed since getInTime(), and that time
 * divided by the video length from getVedioTime().
 */
package com.pelvolix.mlds.common.base.model.media;

/**
 * 视频播放界面的基类：提供播放进度、视频时长和本次学习时长
 */
public abstract class VideoActivity extends MediaBaseActivity {

	/** 视频时长，单位秒 */
	public abstract String getVedioTime();

	/** 本次学习时长，单位秒 */
	public long getStudyTime() {
		// getInTime() must be in epoch seconds: entered at 1000 and now 1090 gives 90.
		return System.currentTimeMillis() / 1000 - getInTime();
	}

	/** 学习时长占视频时长的比例 */
	public float getStudyProgress() {
		try {
			float vedioTime = Float.parseFloat(getVedioTime());
			// Example: 300 s studied of a 600 s video gives 0.5. The ratio is not capped at 1, and
			// a length of zero gives 0.
			return vedioTime > 0 ? getStudyTime() / vedioTime : 0;
		} catch (Exception e) {
			// A null or non-numeric video length also yields 0.
			return 0;
		}
	}
}
