/*
 * Holds one downloaded course as a LitePal row that can also travel in an Intent.
 * OffineDao.saveSection stamps orgName and user_id from the current login before the first save.
 * findCourses filters on those two, and deleteCourse filters on them plus course_id, so a row
 * lacking them is not matched.
 */
package com.pelvolix.mlds.business.offline.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * 已下载（离线）的课程
 */
public class OfflineCourseInfoBean extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orgName;
    private String user_id;
    private String course_id;
    private String name;
    private String description;
    private String cover_url;
    /**
     * saveSection copies this value onto each new chapter row.
     */
    private String registerId;
    /**
     * Defaults to false; OffineDao neither sets nor reads it.
     */
    private boolean selectDelete;

    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getCourse_id() { return course_id; }
    public void setCourse_id(String course_id) { this.course_id = course_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCover_url() { return cover_url; }
    public void setCover_url(String cover_url) { this.cover_url = cover_url; }
    public String getRegisterId() { return registerId; }
    public void setRegisterId(String registerId) { this.registerId = registerId; }
    public boolean isSelectDelete() { return selectDelete; }
    public void setSelectDelete(boolean selectDelete) { this.selectDelete = selectDelete; }
}
