/*
 * LitePal row for one directory entry. It stores the entry's id, name, parent id, rule id, item
 * count, the title of the category it belongs to, a dirType tag that keeps separate trees apart in
 * one table, and a children flag. getName returns the localized "all" text when name is null.
 */
package com.pelvolix.mlds.common.base.model.dirlayout;

import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import org.litepal.crud.DataSupport;

/**
 * 分类目录的一项（课程/文档分类树，按 dirType 存本地库）；
 * 列表首行的“全部”项没有 name，显示为“全部”，titleName 为所属分类名
 */
public class DirBean extends DataSupport {
	private String my_id;
	private String name;
	private String parent_id;
	private String rule_id;
	private int count;
	private String titleName;
	private String dirType;
	/**
	 * This is false until DirDao.updateDirBeanSubDirs sets it on entries that have children after
	 * saving.
	 */
	private boolean hasSubDir;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getName() {
		// DirLayout recognises the "all" entry by comparing the text returned here with the same
		// resource string.
		return name == null ? ResourceUtils.getString(R.string.common_all) : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getRule_id() {
		return rule_id;
	}

	public void setRule_id(String rule_id) {
		this.rule_id = rule_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getDirType() {
		return dirType;
	}

	public void setDirType(String dirType) {
		this.dirType = dirType;
	}

	public boolean isHasSubDir() {
		return hasSubDir;
	}

	public void setHasSubDir(boolean hasSubDir) {
		this.hasSubDir = hasSubDir;
	}
}
