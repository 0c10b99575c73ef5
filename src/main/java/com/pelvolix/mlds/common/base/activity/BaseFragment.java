/*
 * Reports each fragment's page start in onResume and page end in onPause to MobclickAgent under
 * one page name.
 */
package com.pelvolix.mlds.common.base.activity;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 所有Fragment的基类：按页面名称统计页面的进入与离开
 */
public class BaseFragment extends Fragment {

	/**
	 * 统计用的页面名称，子类可重写；为空时用类名
	 */
	public String setMobclickAgentName() {
		return getClass().getSimpleName();
	}

	private String pageName() {
		String name = setMobclickAgentName();
		// An override that returns null falls back to the class's simple name.
		return name == null ? getClass().getSimpleName() : name;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName());
	}

	@Override
	public void onPause() {
		super.onPause();
		// The same name as onResume is used, so each page start has a matching end.
		MobclickAgent.onPageEnd(pageName());
	}
}
