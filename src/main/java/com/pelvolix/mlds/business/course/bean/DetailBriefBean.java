/*
 * The course summary: category, description, developer name, completion rule, hours, credit and
 * learner count. course_hour and credit are doubles, so fractional values such as 1.5 hours are
 * kept. study_person_num is an int that reads 0 when absent, and text fields stay null if not set.
 */
package com.pelvolix.mlds.business.course.bean;

import java.io.Serializable;

/**
 * 课程简介
 */
public class DetailBriefBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String category_name;
    private String decription;
    private String develope_user_name;
    private String finish_rule;
    /**
     * Doubles allow fractional hours and credit. Display formatting is left to the caller.
     */
    private double course_hour;
    private double credit;
    private int study_person_num;

    public String getCategory_name() { return category_name; }
    public void setCategory_name(String category_name) { this.category_name = category_name; }
    public String getDecription() { return decription; }
    public void setDecription(String decription) { this.decription = decription; }
    public String getDevelope_user_name() { return develope_user_name; }
    public void setDevelope_user_name(String develope_user_name) { this.develope_user_name = develope_user_name; }
    public String getFinish_rule() { return finish_rule; }
    public void setFinish_rule(String finish_rule) { this.finish_rule = finish_rule; }
    public double getCourse_hour() { return course_hour; }
    public void setCourse_hour(double course_hour) { this.course_hour = course_hour; }
    public double getCredit() { return credit; }
    public void setCredit(double credit) { this.credit = credit; }
    public int getStudy_person_num() { return study_person_num; }
    public void setStudy_person_num(int study_person_num) { this.study_person_num = study_person_num; }
}
