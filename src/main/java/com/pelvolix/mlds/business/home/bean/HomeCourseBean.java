/*
 * Holds one recommended course; CourseHoriAdapter shows its cover, name and description.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;

/**
 * 首页推荐课程
 */
public class HomeCourseBean implements Serializable {
    private String my_id;
    private String name;
    private String cover;
    private String description;
    /**
     * A primitive int, so a missing value reads as 0; the home course adapters do not show it.
     */
    private int study_count;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getStudy_count() { return study_count; }
    public void setStudy_count(int study_count) { this.study_count = study_count; }
}
