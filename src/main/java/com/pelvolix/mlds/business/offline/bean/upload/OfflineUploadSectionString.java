/*
 * Holds one study record taken while offline, stored as a LitePal row tied to its course by
 * orgName, user_id and courseId. OfflineBatchRunnable attaches every such row to the matching
 * OfflineUploadCourseString and sends them all. On the expected reply it deletes all rows for the
 * account. Every field is a string exactly as it goes into the upload JSON, so times and statuses
 * are not checked or converted here.
 */
package com.pelvolix.mlds.business.offline.bean.upload;

import org.litepal.crud.DataSupport;

/**
 * 断网时的一次学习记录，联网后批量上传（course/scorm/batchSavePlayInfo）
 */
public class OfflineUploadSectionString extends DataSupport {
    private String orgName;
    private String user_id;
    private String courseId;
    /**
     * studyTime and lastTime keep whatever format the caller writes.
     */
    private String studyTime;
    private String scormItemId;
    private String lessonStatus;
    private String lessonLocation;
    private String scormId;
    private String lastTime;
    private String suspendData;

    public OfflineUploadSectionString() {}
    /**
     * Takes ten string arguments in a fixed order. Swapping two of them, for example studyTime and
     * lastTime, still compiles and quietly stores the wrong data.
     */
    public OfflineUploadSectionString(String orgName, String user_id, String courseId, String studyTime, String scormItemId,
    String lessonStatus, String lessonLocation, String scormId, String lastTime, String suspendData) {
    this.orgName = orgName; this.user_id = user_id; this.courseId = courseId; this.studyTime = studyTime;
    this.scormItemId = scormItemId; this.lessonStatus = lessonStatus; this.lessonLocation = lessonLocation;
    this.scormId = scormId; this.lastTime = lastTime; this.suspendData = suspendData;
    }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getStudyTime() { return studyTime; }
    public void setStudyTime(String studyTime) { this.studyTime = studyTime; }
    public String getScormItemId() { return scormItemId; }
    public void setScormItemId(String scormItemId) { this.scormItemId = scormItemId; }
    public String getLessonStatus() { return lessonStatus; }
    public void setLessonStatus(String lessonStatus) { this.lessonStatus = lessonStatus; }
    public String getLessonLocation() { return lessonLocation; }
    public void setLessonLocation(String lessonLocation) { this.lessonLocation = lessonLocation; }
    public String getScormId() { return scormId; }
    public void setScormId(String scormId) { this.scormId = scormId; }
    public String getLastTime() { return lastTime; }
    public void setLastTime(String lastTime) { this.lastTime = lastTime; }
    public String getSuspendData() { return suspendData; }
    public void setSuspendData(String suspendData) { this.suspendData = suspendData; }
}
