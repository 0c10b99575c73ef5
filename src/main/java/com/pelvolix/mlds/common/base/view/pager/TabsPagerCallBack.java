/*
 * Supplies the adapter that BaseTabsPager sets on its ViewPager and builds its tabs from.
 */
package com.pelvolix.mlds.common.base.view.pager;

import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;

/**
 * BaseTabsPager 的使用者提供标签页的适配器
 */
public interface TabsPagerCallBack {
	BaseFragmentPagerAdapter setAdapter();
}
