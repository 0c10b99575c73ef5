/*
 * Holds a course or path exam's basic information together with its attempt records, the same
 * record type ExamHistoryAdapter renders. Times stay as strings, while score and pass_score are
 * floats that read 0 when unset. The list holds CourseExamHistoryBean items and stays null unless
 * set, so readers must check it before iterating.
 */
package com.pelvolix.mlds.business.course.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程/路径考试基本信息及考试记录
 */
public class CourseExamDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String my_id;
    private String name;
    private String begin_time;
    private String end_time;
    private String test_time;
    private String pass_status;
    private String exam_status;
    private String flag;
    private String view_result_style;
    /**
     * Floats print with a decimal part when turned into text, so 60 becomes 60.0.
     */
    private float score;
    private float pass_score;
    /**
     * Null until setList is called. An empty record set and a missing one both need handling by
     * readers.
     */
    private List<CourseExamHistoryBean> list;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBegin_time() { return begin_time; }
    public void setBegin_time(String begin_time) { this.begin_time = begin_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getTest_time() { return test_time; }
    public void setTest_time(String test_time) { this.test_time = test_time; }
    public String getPass_status() { return pass_status; }
    public void setPass_status(String pass_status) { this.pass_status = pass_status; }
    public String getExam_status() { return exam_status; }
    public void setExam_status(String exam_status) { this.exam_status = exam_status; }
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public String getView_result_style() { return view_result_style; }
    public void setView_result_style(String view_result_style) { this.view_result_style = view_result_style; }
    public float getScore() { return score; }
    public void setScore(float score) { this.score = score; }
    public float getPass_score() { return pass_score; }
    public void setPass_score(float pass_score) { this.pass_score = pass_score; }
    public List<CourseExamHistoryBean> getList() { return list; }
    public void setList(List<CourseExamHistoryBean> list) { this.list = list; }
}
