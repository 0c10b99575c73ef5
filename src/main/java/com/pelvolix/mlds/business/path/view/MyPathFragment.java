/*
 * Builds the tabbed pager for my learning paths from resource arrays that name the tab titles,
 * fragment classes and tags under a package-name prefix.
 */
package com.pelvolix.mlds.business.path.view;

import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.sfy.mlds.business.main.R;

/**
 *
 * Description:我的学习路径内容类
 * 
 */
public class MyPathFragment extends SimpleFragment implements
		TabsPagerCallBack {
	private SimpleFragmentPagerAdapter tabAdapter;

	@Override
	protected void initEvent() {
		// tabAdapter is created first because setAdapter returns it, and it is null before this
		// assignment.
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),new SimpleTabBean(
				preStr(R.string.path_fragment_class_packname), R.array.path_my_fragment_tabs,R.array.path_my_fragment_class,R.array.path_my_fragment_tag));
		BaseTabsPager baseTabPager = new BaseTabsPager(baseView, this);
		// Page changes go to a listener that holds the adapter's fragments.
		baseTabPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter
				.getFragments()));
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}

	@Override
	public int getLayout() {
		return R.layout.common_pager_sliding_tab_trisp;
	}
}
