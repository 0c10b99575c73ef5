/*
 * Implements every page change callback with an empty body; BaseTabsPager and CarchPagerListener
 * extend it and override only the callbacks they use.
 */
package com.pelvolix.mlds.common.base.view.pager;

import android.support.v4.view.ViewPager;

/**
 * 页面切换监听的空实现，使用者只重写需要的方法
 */
public class SimplePagerChangelListener implements ViewPager.OnPageChangeListener {
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
