/*
 * Holds the parameters for TabAdapter: the LinearLayout that holds the tab buttons and the class
 * name of each page's view, both stored as given.
 */
package com.pelvolix.mlds.common.base.model.tabpager;

import android.widget.LinearLayout;

/**
 * TabAdapter 的参数：tab 按钮的父布局与每页视图的类名
 */
public class TabAdapterBean {
	private LinearLayout tabParent;
	private String[] tabClassNames;

	public TabAdapterBean(LinearLayout tabParent, String[] tabClassNames) {
		this.tabParent = tabParent;
		this.tabClassNames = tabClassNames;
	}

	public LinearLayout getTabParent() {
		return tabParent;
	}

	public String[] getTabClassNames() {
		return tabClassNames;
	}
}
