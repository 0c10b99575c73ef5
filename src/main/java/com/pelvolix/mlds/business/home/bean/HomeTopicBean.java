/*
 * Holds one topic for the home section; TopicHoriAdapter uses title as the heading, because there
 * is no name field, and description as the info line.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;

/**
 * 首页专题
 */
public class HomeTopicBean implements Serializable {
    private String my_id;
    /**
     * Called title where the other home beans use name, so code that reads headings must handle
     * this bean on its own.
     */
    private String title;
    private String cover;
    private String description;
    /**
     * The three counts are primitive ints, so missing values read as 0; the topic adapters show
     * none of them.
     */
    private int course_count;
    private int doc_count;
    private int browse_count;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getCourse_count() { return course_count; }
    public void setCourse_count(int course_count) { this.course_count = course_count; }
    public int getDoc_count() { return doc_count; }
    public void setDoc_count(int doc_count) { this.doc_count = doc_count; }
    public int getBrowse_count() { return browse_count; }
    public void setBrowse_count(int browse_count) { this.browse_count = browse_count; }
}
