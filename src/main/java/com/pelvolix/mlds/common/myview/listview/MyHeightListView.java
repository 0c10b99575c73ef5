/*
 * ListView that measures itself tall enough for every row so a scrolling parent can show them all.
 */
package com.pelvolix.mlds.common.myview.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部条目高度的 ListView，用于放在 ScrollView 等可滚动布局中
 */
public class MyHeightListView extends ListView {

	public MyHeightListView(Context context) {
		super(context);
	}

	public MyHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST limit makes ListView add up all rows; the shift by 2 keeps the size
		// within MeasureSpec's size bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
