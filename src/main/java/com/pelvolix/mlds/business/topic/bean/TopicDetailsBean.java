/*
 * Holds one item inside a topic, which can be one of several kinds of content. It carries the
 * union of their fields, so any one item may leave many of them null. It is Serializable but does
 * not extend DataSupport, so unlike TopicBean it is not saved by LitePal through this class. Every
 * field, numeric-looking ones included, is a String, so a caller must parse before doing
 * arithmetic or comparing numbers.
 */
package com.pelvolix.mlds.business.topic.bean;

import java.io.Serializable;

/**
 * 专题里的一项内容（subject/detailList）：课程、文档、路径、考试或调查
 */
public class TopicDetailsBean implements Serializable {
    private String my_id;
    private String name;
    private String description;
    private String cover;
    /**
     * type and reference_type are raw strings; which values map to which kind of content is not
     * decided in this class.
     */
    private String type;
    private String reference_type;
    private String begin_time;
    private String end_time;
    /**
     * course_hour, score, target_day and test_time are kept as text; parsing them can fail on null
     * or empty values.
     */
    private String course_hour;
    private String score;
    private String target_day;
    private String test_time;
    /**
     * This time is separate from begin_time and end_time and is stored as received.
     */
    private String time;
    private String release_user_name;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getReference_type() { return reference_type; }
    public void setReference_type(String reference_type) { this.reference_type = reference_type; }
    public String getBegin_time() { return begin_time; }
    public void setBegin_time(String begin_time) { this.begin_time = begin_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getCourse_hour() { return course_hour; }
    public void setCourse_hour(String course_hour) { this.course_hour = course_hour; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getTarget_day() { return target_day; }
    public void setTarget_day(String target_day) { this.target_day = target_day; }
    public String getTest_time() { return test_time; }
    public void setTest_time(String test_time) { this.test_time = test_time; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getRelease_user_name() { return release_user_name; }
    public void setRelease_user_name(String release_user_name) { this.release_user_name = release_user_name; }
}
