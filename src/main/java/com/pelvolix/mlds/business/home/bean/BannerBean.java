/*
 * Describes one banner slide and, as a LitePal DataSupport model, also a row of a local table. It
 * is the element type of HomeLoadLayoutBean's banner list, so parsed banners are already of the
 * type that can be saved.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * 首页banner（按机构和用户缓存在本地数据库）
 */
public class BannerBean extends DataSupport implements Serializable {
    private String title;
    private String image;
    /**
     * type, url and app_content are plain Strings with no checks; nothing in this class ties one
     * to another.
     */
    private String type;
    private String url;
    private String app_content;
    /**
     * These two columns hold no banner content; they scope cached rows, so reads of the cache need
     * to filter on both.
     */
    private String save_cache_org;
    private String save_cache_user_id;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getApp_content() { return app_content; }
    public void setApp_content(String app_content) { this.app_content = app_content; }
    public String getSave_cache_org() { return save_cache_org; }
    public void setSave_cache_org(String save_cache_org) { this.save_cache_org = save_cache_org; }
    public String getSave_cache_user_id() { return save_cache_user_id; }
    public void setSave_cache_user_id(String save_cache_user_id) { this.save_cache_user_id = save_cache_user_id; }
}
