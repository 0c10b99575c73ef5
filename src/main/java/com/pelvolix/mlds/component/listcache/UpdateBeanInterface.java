/*
 * Hook the list's owner runs before a cache save to tag entries and write at most size of them.
 */
package com.pelvolix.mlds.component.listcache;

import java.util.List;

/**
 * 保存缓存前由列表的持有者标记每条数据（用户、机构、分类）并写入，最多 size 条
 */
public interface UpdateBeanInterface {

    void updateSaveData(List<?> list, int size);
}
