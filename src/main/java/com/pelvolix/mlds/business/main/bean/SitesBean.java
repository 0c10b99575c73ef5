/*
 * One site entry from the organisation config; LoginOrgHandler parses the "sites" array into these
 * and stores only the first entry's murl.
 */
package com.pelvolix.mlds.business.main.bean;

import java.io.Serializable;

/**
 * 机构配置中的站点
 */
public class SitesBean implements Serializable {
    private String name;
    private String murl;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMurl() { return murl; }
    public void setMurl(String murl) { this.murl = murl; }
}
