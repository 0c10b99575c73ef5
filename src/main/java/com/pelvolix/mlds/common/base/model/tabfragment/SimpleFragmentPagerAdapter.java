/*
 * Builds one SimpleFragment per tab title, eagerly in the constructor, by reflection from
 * SimpleTabBean's class names, and tags each with the bean's tag for that index. getItem() returns
 * these same instances on every call.
 */
package com.pelvolix.mlds.common.base.model.tabfragment;

import android.support.v4.app.FragmentManager;

import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;

/**
 * 由 SimpleTabBean 按类名创建每页的 SimpleFragment，并设置其页面标签
 */
public class SimpleFragmentPagerAdapter extends BaseFragmentPagerAdapter {
	private SimpleTabBean tabBean;
	private SimpleFragment[] fragments;

	public SimpleFragmentPagerAdapter(FragmentManager fm, SimpleTabBean tabBean) {
		super(fm, tabBean.getTabTitles());
		this.tabBean = tabBean;
		// The page count follows the titles, so the class and tag arrays need at least as many
		// entries.
		fragments = new SimpleFragment[tabTitles.length];
		for (int i = 0; i < fragments.length; i++) {
			try {
				fragments[i] = (SimpleFragment) Class.forName(tabBean.getFragmentClassName(i)).newInstance();
			} catch (Exception e) {
				// A class that cannot be loaded, instantiated or cast fails the whole adapter,
				// with the class name as the message.
				throw new IllegalArgumentException(tabBean.getFragmentClassName(i), e);
			}
			fragments[i].setFragTag(tabBean.getFragmentTag(i));
		}
	}

	@Override
	public SimpleFragment getItem(int position) {
		return fragments[position];
	}

	public SimpleFragment[] getFragments() {
		return fragments;
	}
}
