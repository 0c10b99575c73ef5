/*
 * Holds the course directory reply. It inherits every course-state field from CourseDetailBean and
 * adds my_id, cover and the chapter list.
 */
package com.pelvolix.mlds.business.course.bean;

import java.util.List;

/**
 * 课程目录（course/scorm/scormCategoryList）：课程状态（同课程详情）与全部章节
 */
public class ScormCategoryBean extends CourseDetailBean {
    private static final long serialVersionUID = 1L;
    private String my_id;
    private String cover;
    /**
     * Chapters in display order, each with its own sections. It is null when no chapters were set.
     */
    private List<DetailChapterBean> list;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public List<DetailChapterBean> getList() { return list; }
    public void setList(List<DetailChapterBean> list) { this.list = list; }
}
