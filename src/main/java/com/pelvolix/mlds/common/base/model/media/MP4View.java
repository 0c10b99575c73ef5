/*
 * An empty RelativeLayout subclass used as a named container in layouts.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 音频播放时显示的背景区域（播放器布局中的 mp3View），换肤版本为 SkinMP4View
 */
public class MP4View extends RelativeLayout {
	public MP4View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
