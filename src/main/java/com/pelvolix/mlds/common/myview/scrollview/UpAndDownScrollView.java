/*
 * ScrollView that turns each vertical scroll change into an up or down code and reports it to one
 * listener, both every time and once per change of direction.
 */
package com.pelvolix.mlds.common.myview.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 报告滚动方向的 ScrollView：1 向上滚动（回到顶部方向），16 向下滚动
 */
public class UpAndDownScrollView extends ScrollView {
	public static final int SCROLL_UP = 1;
	public static final int SCROLL_DOWN = 16;

	public interface ScrollListener {
		/** 每次滚动都回调 */
		void scrollOritention(int scrollOritention);

		/** 方向改变时回调一次 */
		void scrollOnceOritention(int scrollOritention);
	}

	private ScrollListener scrollListener;
	/**
	 * Starts at 0, matching neither code, so the first scroll always fires scrollOnceOritention.
	 */
	private int lastOritention;

	public UpAndDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// No listener or a horizontal-only change reports nothing.
		if (scrollListener == null || t == oldt) {
			return;
		}
		// A smaller offset means moving toward the top, e.g. 400 to 350 gives SCROLL_UP.
		int oritention = t < oldt ? SCROLL_UP : SCROLL_DOWN;
		scrollListener.scrollOritention(oritention);
		// Direction is remembered across listener changes.
		if (oritention != lastOritention) {
			lastOritention = oritention;
			scrollListener.scrollOnceOritention(oritention);
		}
	}
}
