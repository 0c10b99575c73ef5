/*
 * One section of a chapter, listed under it in the directory, with title, launch, item_type,
 * lesson_status and param_string all kept as strings. CURR_TYPE is static, so one value is shared
 * by every instance and screen in the process. Whoever opens courseware sets it, and any later
 * reader sees the last value written.
 */
package com.pelvolix.mlds.business.course.bean;

import java.io.Serializable;

/**
 * 课程小节（课件）
 */
public class DetailSectionBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String item_id;
    private String title;
    private String launch;
    private String item_type;
    private String lesson_status;
    private String param_string;

    /** 当前打开课件的类型 */
    public static String CURR_TYPE;
    public String getItem_id() { return item_id; }
    public void setItem_id(String item_id) { this.item_id = item_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLaunch() { return launch; }
    public void setLaunch(String launch) { this.launch = launch; }
    public String getItem_type() { return item_type; }
    public void setItem_type(String item_type) { this.item_type = item_type; }
    public String getLesson_status() { return lesson_status; }
    public void setLesson_status(String lesson_status) { this.lesson_status = lesson_status; }
    public String getParam_string() { return param_string; }
    public void setParam_string(String param_string) { this.param_string = param_string; }
}
