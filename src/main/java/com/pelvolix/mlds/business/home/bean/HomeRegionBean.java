/*
 * Describes one section of the home layout through two codes, a title, a data url and nested
 * HomeNavBean entries. It holds no items itself, only where to load them from and how to show
 * them.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页动态区域：模块代码、显示方式、标题、数据地址、导航列表
 */
public class HomeRegionBean implements Serializable {
    private String content_code;
    /**
     * Only a String code; no mapping from it to an adapter or layout is in this bean.
     */
    private String display_mode_code;
    private String region_name;
    private String url;
    /**
     * Nothing here creates the list, so it stays null when it is never set.
     */
    private List<HomeNavBean> nav_list;

    public String getContent_code() { return content_code; }
    public void setContent_code(String content_code) { this.content_code = content_code; }
    public String getDisplay_mode_code() { return display_mode_code; }
    public void setDisplay_mode_code(String display_mode_code) { this.display_mode_code = display_mode_code; }
    public String getRegion_name() { return region_name; }
    public void setRegion_name(String region_name) { this.region_name = region_name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public List<HomeNavBean> getNav_list() { return nav_list; }
    public void setNav_list(List<HomeNavBean> nav_list) { this.nav_list = nav_list; }
}
