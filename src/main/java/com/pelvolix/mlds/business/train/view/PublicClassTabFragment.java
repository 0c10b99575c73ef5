/*
 * Hosts a two-tab pager for public classes, with the doing list at index 0 and the back list at
 * index 1. initView builds the adapter from the tab title array. onCreateView then creates the
 * fragments array and hands it to CarchPagerListener. TabsFragmentAdapter.getItem creates each tab
 * fragment once and writes it into that same array, so the listener sees the fragments as the
 * pager creates them.
 */
package com.pelvolix.mlds.business.train.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

/**
 * 公开课班级：正在进行与已结束两个标签页
 */
@SuppressLint("InflateParams")
public class PublicClassTabFragment extends BaseFragment implements TabsPagerCallBack{
	private View baseView;
	
	/**正在进行*/
	private PublicClassDoingFragment publicClassDoingFragment;
	/**已结束*/
	private PublicClassBackFragment publicClassBackFragment;
	
	private TabsFragmentAdapter adapter;
	private String[] tabTitles;
	private RefreshCarchFragment[]fragments;
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// baseView is inflated before initView and BaseTabsPager, which is given it as the pager
		// layout.
		baseView = InflaterUtils.inflater(inflater,R.layout.common_pager_sliding_tab_trisp);
		initView();
		// Both slots are still null here, because neither tab fragment exists yet. getItem writes
		// into this array, so it has to exist before the pager asks for any page.
		fragments = new RefreshCarchFragment[2];
		fragments[0] = publicClassDoingFragment;
		fragments[1] = publicClassBackFragment;
		// The pager is kept only in this local variable; this fragment is passed as its callback,
		// and setAdapter returns the adapter built in initView.
		BaseTabsPager tabsPager =  new BaseTabsPager(baseView, this);
	    tabsPager.setOnPageChangeListener(new CarchPagerListener(fragments));
		return baseView;
	}

	/**
	 * 初始化组件
	 */
	private void initView(){
		tabTitles = ResourceUtils.getStringArray(R.array.train_open_class_pager_tabs);
		adapter = new TabsFragmentAdapter(getChildFragmentManager(), tabTitles);
	}
	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return adapter;
	}
	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}
	public class TabsFragmentAdapter extends BaseFragmentPagerAdapter {

		public TabsFragmentAdapter(FragmentManager fm, String[] tabTitles) {
			super(fm, tabTitles);
		}
		@Override
		public Fragment getItem(int position) {
			// The position follows the tab order of train_open_class_pager_tabs. Any position
			// other than 0 or 1 returns null.
			switch (position) {
			case 0:// 正在进行
				if (publicClassDoingFragment == null) {
					publicClassDoingFragment = new PublicClassDoingFragment();
					fragments[position] = publicClassDoingFragment;
				}
				return publicClassDoingFragment;
			case 1:// 已结束
				if (publicClassBackFragment == null) {
					publicClassBackFragment = new PublicClassBackFragment();
					fragments[position] = publicClassBackFragment;
				}
				return publicClassBackFragment;
			}
			return null;
		}
		
	}
	
}
