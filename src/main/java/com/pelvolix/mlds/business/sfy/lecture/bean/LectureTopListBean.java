/*
 * Flat row record used by lists and rankings. Identity, labels, price and counters are strings,
 * and score is the only double. Any field the reply leaves out stays null, or 0.0 for score, so
 * list code must tolerate gaps in a row.
 */
package com.pelvolix.mlds.business.sfy.lecture.bean;

/**
 * 讲师列表与排行的一行（讲师与点将员工共用）。
 */
public class LectureTopListBean {
    private String my_id;
    private String name;
    /**
     * sex is kept as a raw string. No mapping to a label is applied here.
     */
    private String sex;
    private String head_photo;
    private String level_name;
    private String terminallevelname;
    private String user_type_name;
    private String org_name;
    /**
     * price is text, like the other display values, and is not parsed here.
     */
    private String price;
    /**
     * score is primitive, so a missing value reads as 0.0. When sorting on score, unscored rows
     * sit together with rows that have a genuine zero.
     */
    private double score;
    /**
     * class_hour, teaching_days and service_num are counts held as text. Parse them with care,
     * because Integer.parseInt on an empty string throws NumberFormatException.
     */
    private String class_hour;
    /**
     * overall_rating is text, unlike score. The two are independent values.
     */
    private String overall_rating;
    private String teaching_days;
    private String service_num;

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getTerminallevelname() {
        return terminallevelname;
    }

    public void setTerminallevelname(String terminallevelname) {
        this.terminallevelname = terminallevelname;
    }

    public String getUser_type_name() {
        return user_type_name;
    }

    public void setUser_type_name(String user_type_name) {
        this.user_type_name = user_type_name;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getClass_hour() {
        return class_hour;
    }

    public void setClass_hour(String class_hour) {
        this.class_hour = class_hour;
    }

    public String getOverall_rating() {
        return overall_rating;
    }

    public void setOverall_rating(String overall_rating) {
        this.overall_rating = overall_rating;
    }

    public String getTeaching_days() {
        return teaching_days;
    }

    public void setTeaching_days(String teaching_days) {
        this.teaching_days = teaching_days;
    }

    public String getService_num() {
        return service_num;
    }

    public void setService_num(String service_num) {
        this.service_num = service_num;
    }

}
