/*
 * Playback state of one courseware item, with all three fields as strings: the status, the SCORM
 * lesson location used as a resume point, and the total time. Any field the source omitted stays
 * null.
 */
package com.pelvolix.mlds.business.course.bean;

import java.io.Serializable;

/**
 * 课件播放信息（scorm/getPlayInfo）
 */
public class CoursePlayMsgBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String status;
    private String lessonLocation;
    private String totalTime;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getLessonLocation() { return lessonLocation; }
    public void setLessonLocation(String lessonLocation) { this.lessonLocation = lessonLocation; }
    public String getTotalTime() { return totalTime; }
    public void setTotalTime(String totalTime) { this.totalTime = totalTime; }
}
