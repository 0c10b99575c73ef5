/*
 * FrameLayout with a black background, filled by one GSVideoView.
 */
package com.pelvolix.mlds.business.live.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gensee.view.GSVideoView;

/**
 * 直播视频窗口：包着播放器画视频用的 GSVideoView
 */
public class LiveVideoLayout extends FrameLayout {
	private GSVideoView mGSViedoView;

	public LiveVideoLayout(Context context) {
		super(context);
		setBackgroundColor(0xFF000000);
		mGSViedoView = new GSVideoView(context);
		addView(mGSViedoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Exposes the inner view so a player can be given it to render video.
	 */
	public GSVideoView getmGSViedoView() {
		return mGSViedoView;
	}
}
