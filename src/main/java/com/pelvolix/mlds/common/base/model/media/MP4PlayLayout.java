/*
 * Adds nothing to VitamioPlayerLayout. It only passes the constructor through, so layouts can
 * still refer to this class name.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;

/**
 * 旧名称的视频播放布局，即 VitamioPlayerLayout（isPlayVedioNow 是同一个静态标记）
 */
public class MP4PlayLayout extends VitamioPlayerLayout {
	public MP4PlayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
