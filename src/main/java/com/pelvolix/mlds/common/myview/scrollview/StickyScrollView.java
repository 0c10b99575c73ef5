/*
 * ScrollView that on each scroll offsets direct children of its content tagged sticky so they stay
 * at the top once scrolled past.
 */
package com.pelvolix.mlds.common.myview.scrollview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 吸顶 ScrollView：内容布局中 tag 为 "sticky" 的子 View 滚出顶部时停在顶部
 */
public class StickyScrollView extends ScrollView {

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only direct children of a single ViewGroup content are checked; deeper views are
		// ignored.
		if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
			return;
		}
		ViewGroup content = (ViewGroup) getChildAt(0);
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			if ("sticky".equals(child.getTag())) {
				// Offset is how far scrolling passed the child's top: top 300 at scroll 450 moves
				// it down 150, before 300 it is 0.
				child.setTranslationY(Math.max(0, t - child.getTop()));
				// Lifts it above siblings it now overlaps.
				ViewCompat.setTranslationZ(child, 1);
			}
		}
	}
}
