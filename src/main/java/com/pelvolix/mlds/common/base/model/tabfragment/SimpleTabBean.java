/*
 * Describes tabs by three parallel arrays indexed by position: titles, Fragment class names and
 * Fragment tags. Titles are copied into StringBuilders that callers may edit in place. Short class
 * names are completed with packName when looked up.
 */
package com.pelvolix.mlds.common.base.model.tabfragment;

import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 标签页的定义：标题、Fragment 类名（相对包名 packName）与每页的标签
 */
public class SimpleTabBean {
	private String packName;
	/** 标题可以在显示后修改 */
	private StringBuilder[] tabTitles;
	private String[] fragmentClasses;
	private String[] fragmentTags;

	public SimpleTabBean(String packName, int titlesId, int classesId, int tagsId) {
		this(packName, ResourceUtils.getStringArray(titlesId), ResourceUtils.getStringArray(classesId),
				ResourceUtils.getStringArray(tagsId));
	}

	public SimpleTabBean(String packName, String[] titles, String[] fragmentClasses, String[] fragmentTags) {
		this.packName = packName;
		// The class and tag arrays are kept as given, without copying.
		this.fragmentClasses = fragmentClasses;
		this.fragmentTags = fragmentTags;
		tabTitles = new StringBuilder[titles.length];
		for (int i = 0; i < titles.length; i++) {
			tabTitles[i] = new StringBuilder(titles[i]);
		}
	}

	public StringBuilder[] getTabTitles() {
		return tabTitles;
	}

	/** 第 position 页 Fragment 的完整类名 */
	public String getFragmentClassName(int position) {
		String name = fragmentClasses[position];
		// A name containing a dot is used as is: "a.b.Home" stays, while "Home" with packName
		// "a.b" becomes "a.b.Home".
		return name.contains(".") ? name : packName + "." + name;
	}

	public String getFragmentTag(int position) {
		return fragmentTags[position];
	}
}
