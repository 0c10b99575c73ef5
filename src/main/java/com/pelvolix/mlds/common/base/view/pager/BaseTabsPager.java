/*
 * Pairs the tab strip R.id.tabs with the ViewPager R.id.pager found in a given view. The adapter
 * comes from the callback, and one equally wide TextView per page is built once, in the
 * constructor. Tapping a tab moves the pager. Each page selection records the position, restyles
 * all tabs, and is then passed to the optional outside listener, which also gets scroll events.
 * Tab texts are read again from getPageTitle() on every restyle, so changed titles appear at the
 * next selection.
 */
package com.pelvolix.mlds.common.base.view.pager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

/**
 * 标签栏（R.id.tabs）加 ViewPager（R.id.pager）：每页一个标题，点击标题切换页面
 */
public class BaseTabsPager {
	protected ViewGroup tabStrip;
	protected ViewPager viewPager;
	protected PagerAdapter adapter;
	/**
	 * Starts at 0, so the first tab is highlighted before any selection.
	 */
	private int currentPosition;
	private ViewPager.OnPageChangeListener listener;

	public BaseTabsPager(View baseView, TabsPagerCallBack callBack) {
		tabStrip = (ViewGroup) baseView.findViewById(R.id.tabs);
		viewPager = (ViewPager) baseView.findViewById(R.id.pager);
		adapter = callBack.setAdapter();
		viewPager.setAdapter(adapter);
		// Registered once here, so a listener set later with setOnPageChangeListener only replaces
		// the forwarded part and never the tab update.
		viewPager.addOnPageChangeListener(new SimplePagerChangelListener() {
			@Override
			public void onPageSelected(int position) {
				pageSelected(position);
				if (listener != null) listener.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (listener != null) listener.onPageScrollStateChanged(state);
			}
		});
		initTabs();
	}

	private void initTabs() {
		tabStrip.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(tabStrip.getContext());
			tab.setGravity(Gravity.CENTER);
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the strip evenly; weights take effect only when
			// R.id.tabs is a LinearLayout.
			tabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		setTabStyles(currentPosition);
	}

	protected void pageSelected(int position) {
		currentPosition = position;
		setTabStyles(position);
	}

	/**
	 * 刷新标题文字，选中的标题高亮
	 */
	protected void setTabStyles(int selected) {
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			TextView tab = (TextView) tabStrip.getChildAt(i);
			tab.setText(adapter.getPageTitle(i));
			tab.setTextColor(ResourceUtils.getColor(i == selected ? R.color.base_tab_selected : R.color.base_tab_normal));
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int position) {
		viewPager.setCurrentItem(position);
		// Also called directly, so the tabs restyle even when the pager is already on that page
		// and reports no selection.
		pageSelected(position);
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public View getTabStrip() {
		return tabStrip;
	}
}
