/*
 * Remembers the page shown before the latest change so a directory page can be left for it, and
 * setLastTabStyples() highlights that tab without moving the pager.
 */
package com.pelvolix.mlds.common.base.view.pager;

import android.view.View;

/**
 * 带目录页的标签栏：记住选中目录页前的页面，关闭目录时回到该页
 */
public class BaseTabsPagerDir extends BaseTabsPager {
	private int lastPosition;

	public BaseTabsPagerDir(View baseView, TabsPagerCallBack callBack) {
		super(baseView, callBack);
	}

	@Override
	protected void pageSelected(int position) {
		// Skips repeated calls for the same page, as from setCurrentItem: at page 0, selecting 2
		// sets lastPosition to 0, and selecting 2 again leaves it at 0.
		if (position != getCurrentPosition()) {
			lastPosition = getCurrentPosition();
		}
		super.pageSelected(position);
	}

	public int getLastPositon() {
		return lastPosition;
	}

	/** 标签栏显示为上一页选中（标题也重新读取） */
	public void setLastTabStyples() {
		setTabStyles(lastPosition);
	}
}
