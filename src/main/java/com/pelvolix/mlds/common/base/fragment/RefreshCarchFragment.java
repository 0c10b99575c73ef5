/*
 * Base fragment with a public flag recording whether the cached list has been refreshed, plus a
 * static helper that returns a fragment's user-visible hint.
 */
package com.pelvolix.mlds.common.base.fragment;

import android.support.v4.app.Fragment;

import com.pelvolix.mlds.common.base.activity.BaseFragment;

/**
 * 带缓存列表的Fragment：先显示本地缓存，当前可见的页立即刷新，其它页在被选中时刷新
 */
public class RefreshCarchFragment extends BaseFragment {

	/** 缓存数据是否已经（或正在）刷新 */
	public boolean refreshCarchData;

	/**
	 * 缓存加载完后是否立即刷新：当前显示给用户的页为 true
	 */
	public static boolean getFragmentCarchType(Fragment fragment) {
		return fragment.getUserVisibleHint();
	}

	/**
	 * 页面被选中时刷新缓存数据，子类实现具体的刷新
	 */
	public void refreshCarchData() {
		// This only sets the flag, so an override that does not call super leaves refreshCarchData
		// false.
		refreshCarchData = true;
	}
}
