/*
 * Serializable section of a path course: SCORM item id and title plus launch, lesson_status and
 * param_string, all strings.
 */
package com.pelvolix.mlds.business.path.bean;

import java.io.Serializable;

/**
 * 路径中课程的小节
 */
public class PathCourseSectionBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String scorm_item_id;
    /**
     * Title shown in the player's chapter list rows.
     */
    private String scorm_item_title;
    private String launch;
    /**
     * Kept as raw text, so any comparison must be a string comparison.
     */
    private String lesson_status;
    private String param_string;

    public String getScorm_item_id() { return scorm_item_id; }
    public void setScorm_item_id(String scorm_item_id) { this.scorm_item_id = scorm_item_id; }
    public String getScorm_item_title() { return scorm_item_title; }
    public void setScorm_item_title(String scorm_item_title) { this.scorm_item_title = scorm_item_title; }
    public String getLaunch() { return launch; }
    public void setLaunch(String launch) { this.launch = launch; }
    public String getLesson_status() { return lesson_status; }
    public void setLesson_status(String lesson_status) { this.lesson_status = lesson_status; }
    public String getParam_string() { return param_string; }
    public void setParam_string(String param_string) { this.param_string = param_string; }
}
