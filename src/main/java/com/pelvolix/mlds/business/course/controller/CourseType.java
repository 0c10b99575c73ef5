/*
 * A course or exam category, held as an id and a module name. The empty constructor leaves both
 * null for the setters to fill, while the two-argument one builds an entry directly.
 */
package com.pelvolix.mlds.business.course.controller;

/**
 * 课程/考试分类（sys/findModuleList），列表首项为“全部”
 */
public class CourseType {
    private String my_id;
    private String modulename;

    public CourseType() {
    }

    public CourseType(String my_id, String modulename) {
        this.my_id = my_id;
        this.modulename = modulename;
    }

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getModulename() { return modulename; }
    public void setModulename(String modulename) { this.modulename = modulename; }
}
