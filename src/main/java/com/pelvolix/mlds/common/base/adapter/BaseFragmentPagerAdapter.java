/*
 * Supplies a tab pager whose page count and titles both come from one title array; subclasses
 * still provide the Fragment for each index, which should line up with its title.
 */
package com.pelvolix.mlds.common.base.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 标签页 Fragment 适配器：页数与标题来自 tabTitles
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
	protected CharSequence[] tabTitles;

	public BaseFragmentPagerAdapter(FragmentManager fm, CharSequence[] tabTitles) {
		super(fm);
		this.tabTitles = tabTitles;
	}

	@Override
	public int getCount() {
		// A null title array gives zero pages instead of failing.
		return tabTitles == null ? 0 : tabTitles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position].toString();
	}
}
