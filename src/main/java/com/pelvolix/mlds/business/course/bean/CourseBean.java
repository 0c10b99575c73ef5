/*
 * A course list item that also serves as a row of a local cache table through LitePal's
 * DataSupport, and is Serializable so it can be passed as one object. Besides the displayed
 * fields, cate_type, indicate_status, save_cache_user_id and save_cache_org record which list,
 * user and organization a cached row belongs to. Reads of the cache have to filter on these so
 * that lists of different users or organizations do not mix. Text fields default to null and
 * study_person_num to 0.
 */
package com.pelvolix.mlds.business.course.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * 课程列表项，同时作为列表缓存表（cate_type、indicate_status 与用户、组织区分缓存）
 */
public class CourseBean extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The course's own id as a string, separate from any row id the cache table keeps.
     */
    private String my_id;
    private String name;
    private String cover;
    private String description;
    /**
     * The average score is kept as text, so number formatting is left to whoever displays it.
     */
    private String composite_avg_score;
    private String status;
    private String release_status;
    /**
     * The only numeric field. It reads 0 when no value was set.
     */
    private int study_person_num;
    private String cate_type;
    private String indicate_status;
    /**
     * These two are cache keys, not display data. They must be filled before saving for rows of
     * different users or organizations to stay apart.
     */
    private String save_cache_user_id;
    private String save_cache_org;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getComposite_avg_score() { return composite_avg_score; }
    public void setComposite_avg_score(String composite_avg_score) { this.composite_avg_score = composite_avg_score; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getRelease_status() { return release_status; }
    public void setRelease_status(String release_status) { this.release_status = release_status; }
    public int getStudy_person_num() { return study_person_num; }
    public void setStudy_person_num(int study_person_num) { this.study_person_num = study_person_num; }
    public String getCate_type() { return cate_type; }
    public void setCate_type(String cate_type) { this.cate_type = cate_type; }
    public String getIndicate_status() { return indicate_status; }
    public void setIndicate_status(String indicate_status) { this.indicate_status = indicate_status; }
    public String getSave_cache_user_id() { return save_cache_user_id; }
    public void setSave_cache_user_id(String save_cache_user_id) { this.save_cache_user_id = save_cache_user_id; }
    public String getSave_cache_org() { return save_cache_org; }
    public void setSave_cache_org(String save_cache_org) { this.save_cache_org = save_cache_org; }
}
