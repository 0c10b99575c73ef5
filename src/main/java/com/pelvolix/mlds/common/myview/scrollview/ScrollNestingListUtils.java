/*
 * Sets a ListView's layout height to its summed row heights plus dividers, so inside a ScrollView
 * every row shows.
 */
package com.pelvolix.mlds.common.myview.scrollview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ScrollView 中嵌套的 ListView：按所有行的高度设置列表高度，使其全部显示
 */
public class ScrollNestingListUtils {

	public static void displayListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		// Uses the current width, so before layout it is 0 and rows measure narrow.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Each row is a fresh view measured with unlimited height to get its natural size.
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 5 rows of 100px with 2px dividers give 500+8 = 508.
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
