/*
 * Holds where a learner stopped in one item of a course package, keyed by orgName, user_id,
 * scromId and itemId. suspenddata and lessonStatus are kept as opaque strings. It is stored as a
 * LitePal row, and the empty constructor lets an object be built before its fields are set.
 */
package com.pelvolix.mlds.business.offline.bean.upload;

import org.litepal.crud.DataSupport;

/**
 * 课件最后的播放位置（断点）
 */
public class OfflineItemList extends DataSupport {
    private String orgName;
    private String user_id;
    private String scromId;
    private String itemId;
    private String suspenddata;
    private String lessonStatus;

    public OfflineItemList() {}
    /**
     * All six arguments are strings, so swapping two of them still compiles. The order is orgName,
     * user_id, scromId, itemId, suspenddata, lessonStatus.
     */
    public OfflineItemList(String orgName, String user_id, String scromId, String itemId, String suspenddata, String lessonStatus) {
    this.orgName = orgName; this.user_id = user_id; this.scromId = scromId;
    this.itemId = itemId; this.suspenddata = suspenddata; this.lessonStatus = lessonStatus;
    }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getScromId() { return scromId; }
    public void setScromId(String scromId) { this.scromId = scromId; }
    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public String getSuspenddata() { return suspenddata; }
    public void setSuspenddata(String suspenddata) { this.suspenddata = suspenddata; }
    public String getLessonStatus() { return lessonStatus; }
    public void setLessonStatus(String lessonStatus) { this.lessonStatus = lessonStatus; }
}
