/*
 * Holds the state of the course opened on the detail page in one serializable object: identity,
 * name, description and cover, the learner's registration and exam ids, and several status flags.
 * Most flags are strings, so the page compares them as text. Only apply_status and completed_rate
 * are ints, and both read 0 when unset. ScormCategoryBean extends this class to add the chapter
 * list, so every field here is shared by both.
 */
package com.pelvolix.mlds.business.course.bean;

import java.io.Serializable;

/**
 * 课程详情页当前课程的状态
 */
public class CourseDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String course_id;
    private String name;
    private String description;
    private String cover_url;
    private String register_id;
    private String exam_id;
    private String client_type;
    private String exam_status;
    /**
     * These flags are strings rather than booleans, so any check must compare their text.
     */
    private String is_scored;
    private String is_favourited;
    private String can_abandon;
    private int apply_status;
    /**
     * Completion as an int. It reads 0 when the source gave none.
     */
    private int completed_rate;

    public String getCourse_id() { return course_id; }
    public void setCourse_id(String course_id) { this.course_id = course_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCover_url() { return cover_url; }
    public void setCover_url(String cover_url) { this.cover_url = cover_url; }
    public String getRegister_id() { return register_id; }
    public void setRegister_id(String register_id) { this.register_id = register_id; }
    public String getExam_id() { return exam_id; }
    public void setExam_id(String exam_id) { this.exam_id = exam_id; }
    public String getClient_type() { return client_type; }
    public void setClient_type(String client_type) { this.client_type = client_type; }
    public String getExam_status() { return exam_status; }
    public void setExam_status(String exam_status) { this.exam_status = exam_status; }
    public String getIs_scored() { return is_scored; }
    public void setIs_scored(String is_scored) { this.is_scored = is_scored; }
    public String getIs_favourited() { return is_favourited; }
    public void setIs_favourited(String is_favourited) { this.is_favourited = is_favourited; }
    public String getCan_abandon() { return can_abandon; }
    public void setCan_abandon(String can_abandon) { this.can_abandon = can_abandon; }
    public int getApply_status() { return apply_status; }
    public void setApply_status(int apply_status) { this.apply_status = apply_status; }
    public int getCompleted_rate() { return completed_rate; }
    public void setCompleted_rate(int completed_rate) { this.completed_rate = completed_rate; }
}
