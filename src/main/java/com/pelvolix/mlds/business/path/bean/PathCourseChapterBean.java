/*
 * Serializable chapter of a course inside a path: id, name, scorm_type and its sections.
 */
package com.pelvolix.mlds.business.path.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 路径中课程的章节
 */
public class PathCourseChapterBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String my_id;
    private String name;
    private String scorm_type;
    /**
     * May be null; DetailDirItemAdapter treats null as a chapter with no sections.
     */
    private List<PathCourseSectionBean> itemlist;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getScorm_type() { return scorm_type; }
    public void setScorm_type(String scorm_type) { this.scorm_type = scorm_type; }
    public List<PathCourseSectionBean> getItemlist() { return itemlist; }
    public void setItemlist(List<PathCourseSectionBean> itemlist) { this.itemlist = itemlist; }
}
