/*
 * Holds one news or comment item. It is both a LitePal row, through DataSupport, and a
 * Serializable object that can travel in an Intent. All fields are strings with plain getters and
 * setters and no logic. Any ordering by create_time, or any check on cate_type or indicate_status,
 * therefore happens in the callers.
 */
package com.pelvolix.mlds.business.news.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * 动态/评论列表缓存项
 */
public class NewsBean extends DataSupport implements Serializable {
    private String my_id;
    private String content;
    private String name;
    private String create_time;
    private String cate_type;
    private String indicate_status;
    /**
     * save_cache_user_id and save_cache_org are stored with each row. Setting them before saving
     * is the caller's job, because nothing here fills them.
     */
    private String save_cache_user_id;
    private String save_cache_org;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getCate_type() { return cate_type; }
    public void setCate_type(String cate_type) { this.cate_type = cate_type; }
    public String getIndicate_status() { return indicate_status; }
    public void setIndicate_status(String indicate_status) { this.indicate_status = indicate_status; }
    public String getSave_cache_user_id() { return save_cache_user_id; }
    public void setSave_cache_user_id(String save_cache_user_id) { this.save_cache_user_id = save_cache_user_id; }
    public String getSave_cache_org() { return save_cache_org; }
    public void setSave_cache_org(String save_cache_org) { this.save_cache_org = save_cache_org; }
}
