/*
 * Persistent record of an organisation the user has logged into, stored through LitePal's
 * DataSupport. LoginOrgHandler loads all rows and orders them by createTime, newest first, to fill
 * its two shortcut labels.
 */
package com.pelvolix.mlds.business.main.bean;

import org.litepal.crud.DataSupport;

/**
 * 登录过的机构（登录页的历史机构列表）
 */
public class HistoryOrgBean extends DataSupport {
    private long id;
    private String name;
    private String murl;
    /**
     * Compared with Long.compare in reverse, so larger values sort earlier; e.g. 200 is shown
     * before 100.
     */
    private long createTime;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMurl() { return murl; }
    public void setMurl(String murl) { this.murl = murl; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
}
