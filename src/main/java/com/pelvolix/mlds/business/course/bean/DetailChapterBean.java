/*
 * One chapter of a course: its id, name, scorm_type, course_id and the itemlist of its sections.
 * DetailDirItemAdapter shows each chapter as a group and its itemlist as that group's children,
 * counting a null itemlist as no sections.
 */
package com.pelvolix.mlds.business.course.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程章节
 */
public class DetailChapterBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String my_id;
    private String name;
    private String scorm_type;
    private String course_id;
    /**
     * Sections in display order. A section's list position decides the number shown, with the
     * first item as 1.
     */
    private List<DetailSectionBean> itemlist;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getScorm_type() { return scorm_type; }
    public void setScorm_type(String scorm_type) { this.scorm_type = scorm_type; }
    public String getCourse_id() { return course_id; }
    public void setCourse_id(String course_id) { this.course_id = course_id; }
    public List<DetailSectionBean> getItemlist() { return itemlist; }
    public void setItemlist(List<DetailSectionBean> itemlist) { this.itemlist = itemlist; }
}
