/*
 * FrameLayout with a white background, filled by one GSDocViewGx.
 */
package com.pelvolix.mlds.business.live.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gensee.view.GSDocViewGx;

/**
 * 直播文档窗口：包着播放器显示文档用的 GSDocViewGx
 */
public class LiveDocLayout extends FrameLayout {
	private GSDocViewGx mGSDocViewGx;

	public LiveDocLayout(Context context) {
		super(context);
		setBackgroundColor(0xFFFFFFFF);
		mGSDocViewGx = new GSDocViewGx(context);
		addView(mGSDocViewGx, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Exposes the inner view so a player can be given it to draw the document.
	 */
	public GSDocViewGx getmGSDocViewGx() {
		return mGSDocViewGx;
	}
}
