/*
 * Hosts the my-courses tabs. A SimpleFragmentPagerAdapter is built from string-array resources of
 * tab titles, fragment classes and tags, and BaseTabsPager shows it, getting the adapter back
 * through setAdapter.
 */
package com.pelvolix.mlds.business.course.view;

import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.sfy.mlds.business.main.R;

/**
 * 我的课程
 */
public class MyCourseFragment extends SimpleFragment implements TabsPagerCallBack {

	private SimpleFragmentPagerAdapter tabAdapter;

	@Override
	protected void initEvent() {
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
				new SimpleTabBean(preStr(R.string.course_fragment_class_packname), R.array.course_my_course_tabs,
						R.array.course_my_fragment_class, R.array.course_my_fragment_tag));	
		BaseTabsPager pager = new BaseTabsPager(baseView, this);
		// CarchPagerListener is built over the adapter's fragment list, and the pager then opens
		// on index 1, the second tab.
		pager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
		pager.setCurrentItem(1);
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		// Returns null until initEvent has built tabAdapter.
		return tabAdapter;
	}

	@Override
	public int getLayout() {
		return R.layout.common_pager_sliding_tab_trisp;
	}

}
