/*
 * LitePal-stored, serializable snapshot of personal center stats. Credit, course hours and points
 * are doubles; the unfinished courses and paths, ongoing trainings, unstarted exams, surveys,
 * published documents and lives are int counts. Extending DataSupport lets each instance be saved
 * and queried through DataSupport, and PersonController reads back the newest row with findLast.
 */
package com.pelvolix.mlds.business.person.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * 个人中心统计（user/personalInfo），本地只保留一条
 */
public class PersonBean extends DataSupport implements Serializable {
    /**
     * These three are doubles because they can be fractional, unlike the counts below.
     */
    private double credit;
    private double course_hour;
    private double integral;
    /**
     * Primitive ints, so a count never set reads as 0 rather than null.
     */
    private int unfinished_course_count;
    private int unfinished_path_count;
    private int going_train_count;
    private int unbegin_exam_count;
    private int survey_count;
    private int publish_doc_count;
    private int my_live_count;

    public double getCredit() { return credit; }
    public void setCredit(double credit) { this.credit = credit; }
    public double getCourse_hour() { return course_hour; }
    public void setCourse_hour(double course_hour) { this.course_hour = course_hour; }
    public double getIntegral() { return integral; }
    public void setIntegral(double integral) { this.integral = integral; }
    public int getUnfinished_course_count() { return unfinished_course_count; }
    public void setUnfinished_course_count(int unfinished_course_count) { this.unfinished_course_count = unfinished_course_count; }
    public int getUnfinished_path_count() { return unfinished_path_count; }
    public void setUnfinished_path_count(int unfinished_path_count) { this.unfinished_path_count = unfinished_path_count; }
    public int getGoing_train_count() { return going_train_count; }
    public void setGoing_train_count(int going_train_count) { this.going_train_count = going_train_count; }
    public int getUnbegin_exam_count() { return unbegin_exam_count; }
    public void setUnbegin_exam_count(int unbegin_exam_count) { this.unbegin_exam_count = unbegin_exam_count; }
    public int getSurvey_count() { return survey_count; }
    public void setSurvey_count(int survey_count) { this.survey_count = survey_count; }
    public int getPublish_doc_count() { return publish_doc_count; }
    public void setPublish_doc_count(int publish_doc_count) { this.publish_doc_count = publish_doc_count; }
    public int getMy_live_count() { return my_live_count; }
    public void setMy_live_count(int my_live_count) { this.my_live_count = my_live_count; }
}
