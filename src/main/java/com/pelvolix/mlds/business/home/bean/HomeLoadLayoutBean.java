/*
 * Wraps the whole home layout answer: the banner slides and the regions that describe each home
 * section.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页布局（sys/loadIndexLayout）：banner和各动态区域
 */
public class HomeLoadLayoutBean implements Serializable {
    /**
     * Nothing here creates these lists, so either stays null when it is never set.
     */
    private List<BannerBean> banner_list;
    private List<HomeRegionBean> region_list;

    public List<BannerBean> getBanner_list() { return banner_list; }
    public void setBanner_list(List<BannerBean> banner_list) { this.banner_list = banner_list; }
    public List<HomeRegionBean> getRegion_list() { return region_list; }
    public void setRegion_list(List<HomeRegionBean> region_list) { this.region_list = region_list; }
}
