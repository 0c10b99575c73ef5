/*
 * Holds one downloadable section of a course as a LitePal row that can also travel in an Intent.
 * Rows are found by orgName, user_id, course_id and parent_id, where parent_id equals the
 * chapter's parent_id. child_id identifies the section itself within the course. State fields such
 * as down_state, cryptState and isStudy are plain strings, so callers compare them as text.
 */
package com.pelvolix.mlds.business.offline.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * 离线课程的小节（课件）。down_state：nodownload 未下载、downloaded 已下载；cryptState：decrypt 未加密、encrypt 已加密；isStudy：studyed 已学
 */
public class OfflineCourseSectionBean extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orgName;
    private String user_id;
    private String course_id;
    private String parent_id;
    private String child_id;
    private String name;
    private String type;
    private String item_type;
    private String down_url;
    private String param_string;
    private String lesson_status;
    private String savelocalUrl;
    private String down_state;
    private String cryptState;
    private String isStudy;
    private int size;

    /** 目录接口中的小节字段 */
    public void setItem_id(String item_id) { this.child_id = item_id; }
    /**
     * These three setters take reply keys under other names: item_id goes to child_id, title to
     * name and launch to down_url. A parser that calls setters therefore fills the stored fields.
     * There are no matching getters under the reply names.
     */
    public void setTitle(String title) { this.name = title; }
    public void setLaunch(String launch) { this.down_url = launch; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getCourse_id() { return course_id; }
    public void setCourse_id(String course_id) { this.course_id = course_id; }
    public String getParent_id() { return parent_id; }
    /**
     * saveSection overwrites this with the chapter's parent_id before saving.
     */
    public void setParent_id(String parent_id) { this.parent_id = parent_id; }
    public String getChild_id() { return child_id; }
    /**
     * OffineDao.saveSection deletes any row with the same course_id and child_id before saving, so
     * each section keeps one row per account.
     */
    public void setChild_id(String child_id) { this.child_id = child_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getItem_type() { return item_type; }
    public void setItem_type(String item_type) { this.item_type = item_type; }
    public String getDown_url() { return down_url; }
    public void setDown_url(String down_url) { this.down_url = down_url; }
    public String getParam_string() { return param_string; }
    public void setParam_string(String param_string) { this.param_string = param_string; }
    public String getLesson_status() { return lesson_status; }
    public void setLesson_status(String lesson_status) { this.lesson_status = lesson_status; }
    public String getSavelocalUrl() { return savelocalUrl; }
    public void setSavelocalUrl(String savelocalUrl) { this.savelocalUrl = savelocalUrl; }
    public String getDown_state() { return down_state; }
    public void setDown_state(String down_state) { this.down_state = down_state; }
    public String getCryptState() { return cryptState; }
    public void setCryptState(String cryptState) { this.cryptState = cryptState; }
    public String getIsStudy() { return isStudy; }
    public void setIsStudy(String isStudy) { this.isStudy = isStudy; }
    public int getSize() { return size; }
    /**
     * A primitive int, so it reads as 0 until set.
     */
    public void setSize(int size) { this.size = size; }
}
