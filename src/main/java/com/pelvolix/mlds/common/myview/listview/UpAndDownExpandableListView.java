/*
 * ExpandableListView that reports scroll direction through the pull-to-refresh library's scroll
 * listener wrapper.
 */
package com.pelvolix.mlds.common.myview.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.upanddown.UpAndDownOnScrollListener;

/**
 * 可报告上下滚动方向的 ExpandableListView：内容上移报 upScroll，下移报 downScroll
 */
public class UpAndDownExpandableListView extends ExpandableListView {

	/**
	 * Same contract as the library listener, nested under this class.
	 */
	public interface UPandDownScrollListener extends UpAndDownOnScrollListener.UPandDownScrollListener {
	}

	public UpAndDownExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUPandDownScrollListener(UPandDownScrollListener listener) {
		// Replaces any scroll listener set before, and a later setOnScrollListener removes the
		// direction reports.
		setOnScrollListener(new UpAndDownOnScrollListener(listener));
	}
}
