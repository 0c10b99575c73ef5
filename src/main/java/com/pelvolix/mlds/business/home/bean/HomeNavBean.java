/*
 * One navigation menu entry with a code, a name and a target url. It is stored as a LitePal row
 * and also nested in HomeRegionBean's nav_list.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * 首页导航菜单项（保存在本地数据库，按名字查url）
 */
public class HomeNavBean extends DataSupport implements Serializable {
    private String code;
    private String name;
    private String url;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    /**
     * Prints code, name and url so entries can be told apart in logs; equals is not overridden.
     */
    @Override
    public String toString() { return "HomeNavBean[" + code + "," + name + "," + url + "]"; }
}
