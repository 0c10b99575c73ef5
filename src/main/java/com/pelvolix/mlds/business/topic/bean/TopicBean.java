/*
 * Holds one topic of a topic list. It extends LitePal's DataSupport, so rows can be saved locally
 * as the list cache with one column per field. It is also Serializable, so a topic can be passed
 * in Intent extras or Bundles. The three counts are ints and default to 0 when never set; the
 * other fields are Strings.
 */
package com.pelvolix.mlds.business.topic.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * 专题（subject/newestList、subject/hotestList），也存为列表缓存
 */
public class TopicBean extends DataSupport implements Serializable {
    private String my_id;
    private String title;
    private String description;
    private String cover;
    /**
     * These ints are 0 when never set, so a missing count and a real zero look the same.
     */
    private int course_count;
    private int doc_count;
    private int browse_count;
    /**
     * Stored as text; no value set is enforced here.
     */
    private String cate_type;
    private String indicate_status;
    /**
     * Persisted as an ordinary column with the rest. Nothing in this class fills it, so it stays
     * null unless a caller sets it before saving.
     */
    private String save_cache_user_id;
    private String save_cache_org;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public int getCourse_count() { return course_count; }
    public void setCourse_count(int course_count) { this.course_count = course_count; }
    public int getDoc_count() { return doc_count; }
    public void setDoc_count(int doc_count) { this.doc_count = doc_count; }
    public int getBrowse_count() { return browse_count; }
    public void setBrowse_count(int browse_count) { this.browse_count = browse_count; }
    public String getCate_type() { return cate_type; }
    public void setCate_type(String cate_type) { this.cate_type = cate_type; }
    public String getIndicate_status() { return indicate_status; }
    public void setIndicate_status(String indicate_status) { this.indicate_status = indicate_status; }
    public String getSave_cache_user_id() { return save_cache_user_id; }
    public void setSave_cache_user_id(String save_cache_user_id) { this.save_cache_user_id = save_cache_user_id; }
    public String getSave_cache_org() { return save_cache_org; }
    public void setSave_cache_org(String save_cache_org) { this.save_cache_org = save_cache_org; }
}
