/*
 * Stores and queries directory entries in the local database, always filtered by dirType. The
 * expected order is deleteDirBeans for a type, then saveDirBeans for the new list, then
 * updateDirBeanSubDirs to flag the parents. The find methods then read entries by parent id or by
 * another column.
 */
package com.pelvolix.mlds.common.base.model.dirlayout;

import com.pelvolix.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 分类目录的本地存取。树根是“全部”项：服务器不给 parent_id 的项，保存时 parent_id 记为 "ParentId"
 */
public class DirDao {
	private static final String ROOT = "ParentId";

	public void deleteDirBeans(String dirType) {
		DataSupport.deleteAll(DirBean.class, "dirType = ?", dirType);
	}

	public void saveDirBeans(List<DirBean> list) {
		for (DirBean bean : list) {
			// A parent_id that StringUtils treats as empty is replaced with ROOT, so the root row
			// can later be found by parent_id = "ParentId".
			if (StringUtils.isEmpty(bean.getParent_id())) {
				bean.setParent_id(ROOT);
			}
		}
		DataSupport.saveAll(list);
	}

	/** 标出有子目录的项（须在 saveDirBeans 之后） */
	public void updateDirBeanSubDirs(String dirType, List<DirBean> list) {
		// Every parent id in the list goes into a set, and an entry is flagged when its own my_id
		// is in that set. For example, with A (my_id 1) and B (parent_id 1), A is flagged and B is
		// not.
		Set<String> parents = new HashSet<String>();
		for (DirBean bean : list) {
			parents.add(bean.getParent_id());
		}
		for (DirBean bean : list) {
			if (parents.contains(bean.getMy_id()) && dirType.equals(bean.getDirType())) {
				bean.setHasSubDir(true);
				// On a row that is already saved, save() updates it, which is why this method must
				// run after saveDirBeans.
				bean.save();
			}
		}
	}

	/** parent_id 下的子目录 */
	public List<DirBean> findDirBeans(String dirType, String parentId) {
		// String.valueOf turns a null parentId into the text "null" instead of passing null to the
		// query.
		return DataSupport.where("dirType = ? and parent_id = ?", dirType, String.valueOf(parentId)).find(DirBean.class);
	}

	/** parent_id 为 parentId 的项（树根“全部”）的 my_id */
	public String findALL_My_id(String dirType, String parentId) {
		DirBean bean = DataSupport.where("dirType = ? and parent_id = ?", dirType, parentId).findFirst(DirBean.class);
		return bean == null ? null : bean.getMy_id();
	}

	/** column 列等于 value 的那一项的数目 */
	public int findDirCounts(String dirType, String column, String value) {
		DirBean bean = DataSupport.where("dirType = ? and " + column + " = ?", dirType, String.valueOf(value)).findFirst(DirBean.class);
		// Only the first matching row is read, and no match gives 0.
		return bean == null ? 0 : bean.getCount();
	}
}
