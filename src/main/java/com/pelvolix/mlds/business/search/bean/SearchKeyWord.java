/*
 * Holds one search-history entry stored in the local LitePal database. KeyWordDB fills time with
 * the current milliseconds and sorts by it, newest first.
 */
package com.pelvolix.mlds.business.search.bean;

import org.litepal.crud.DataSupport;

/**
 * 搜索历史关键字（本地数据库）
 */
public class SearchKeyWord extends DataSupport {
    /**
     * This is the row id managed by LitePal after save.
     */
    private long id;
    private String keyword;
    private String type;
    private String category;
    private long time;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    /**
     * This returns the row id as text, so id 5 gives "5".
     */
    public String getIds() { return String.valueOf(id); }
}
