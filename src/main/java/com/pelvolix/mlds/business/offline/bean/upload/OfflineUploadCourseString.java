/*
 * Holds one course whose offline study records are waiting to be sent, stored as a LitePal row.
 * OfflineBatchRunnable reads these rows by orgName and userId, fills sectionList from the section
 * table, and serializes the whole list to JSON.
 */
package com.pelvolix.mlds.business.offline.bean.upload;

import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * 待上传的离线学习课程，sectionList 在上传时填入该课程的学习记录
 */
public class OfflineUploadCourseString extends DataSupport {
    private String orgName;
    /**
     * The column is named userId here but user_id in OfflineUploadSectionString. The batch queries
     * use each name as it stands.
     */
    private String userId;
    private String registerId;
    private String courseId;
    /**
     * Goes into the uploaded JSON as this course's list of records.
     */
    private List<OfflineUploadSectionString> sectionList;

    public OfflineUploadCourseString() {}
    public OfflineUploadCourseString(String orgName, String userId, String registerId, String courseId, List<OfflineUploadSectionString> sectionList) {
    this.orgName = orgName; this.userId = userId; this.registerId = registerId;
    this.courseId = courseId; this.sectionList = sectionList;
    }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getRegisterId() { return registerId; }
    public void setRegisterId(String registerId) { this.registerId = registerId; }
    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public List<OfflineUploadSectionString> getSectionList() { return sectionList; }
    public void setSectionList(List<OfflineUploadSectionString> sectionList) { this.sectionList = sectionList; }
}
