/*
 * Contract for a list's local cache: load into the list, decide whether to save, then save.
 */
package com.pelvolix.mlds.component.listcache;

import java.util.List;

/**
 * 列表的本地缓存：是否保存、保存、读取
 */
public interface LocalDateInterface {

    /** 读取本地缓存到列表 */
    void findLocalData();

    /** 加载完成后是否需要保存 */
    boolean isNeedSave();

    void save(List<Object> list);
}
