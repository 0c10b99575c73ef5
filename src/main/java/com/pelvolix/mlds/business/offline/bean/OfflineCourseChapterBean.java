/*
 * Holds one chapter of a downloaded course as a LitePal row, keyed by orgName, user_id, course_id
 * and parent_id. OffineDao looks chapters up by these keys and hangs each chapter's sections on
 * itemlist.
 */
package com.pelvolix.mlds.business.offline.bean;

import java.io.Serializable;
import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * 离线课程的章节；由课程目录接口解析时 id 即章节（scorm）id
 */
public class OfflineCourseChapterBean extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orgName;
    private String user_id;
    private String course_id;
    private String parent_id;
    private String name;
    private String registerId;
    /**
     * Filled by OffineDao.findChapters from the section table. saveSection writes chapter rows
     * without it.
     */
    private List<OfflineCourseSectionBean> itemlist;

    /** 目录接口中的章节id */
    public void setMy_id(String my_id) { this.parent_id = my_id; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getCourse_id() { return course_id; }
    public void setCourse_id(String course_id) { this.course_id = course_id; }
    public String getParent_id() { return parent_id; }
    /**
     * parent_id holds the chapter's own id, not the id of a parent. Sections store the same value
     * in their parent_id, which is how findSections matches them to the chapter.
     */
    public void setParent_id(String parent_id) { this.parent_id = parent_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getRegisterId() { return registerId; }
    public void setRegisterId(String registerId) { this.registerId = registerId; }
    public List<OfflineCourseSectionBean> getItemlist() { return itemlist; }
    public void setItemlist(List<OfflineCourseSectionBean> itemlist) { this.itemlist = itemlist; }
}
