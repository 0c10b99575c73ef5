/*
 * On each page change, refreshes the cached data of the selected page's Fragment, skipping pages
 * whose Fragment or view does not exist yet.
 */
package com.pelvolix.mlds.common.base.view.pager;

import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;

/**
 * 切换到某页时刷新该页 Fragment 的缓存数据（该页视图尚未建立时由它自己首次加载）
 */
public class CarchPagerListener extends SimplePagerChangelListener {
	private RefreshCarchFragment[] fragments;

	public CarchPagerListener(RefreshCarchFragment[] fragments) {
		this.fragments = fragments;
	}

	@Override
	public void onPageSelected(int position) {
		// A null array, a position past its end, or a null entry is ignored.
		if (fragments != null && position < fragments.length && fragments[position] != null
				&& fragments[position].getView() != null) {
			fragments[position].refreshCarchData();
		}
	}
}
