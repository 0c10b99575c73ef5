/*
 * Plain data holder for one favourited course, made of private fields with matching getters and
 * setters and no other logic.
 */
package com.pelvolix.mlds.business.sfy.myclass.bean;

public class MyCollectBean {

    /**
     * my_id : 课程id
     * completed_rate : 完成度
     * course_hour : 课时
     * cover : 封面
     * credit : 学分
     * exam_status : 考试状态
     * name : 名称
     * type : 类型
     */

    private String my_id;
    /**
     * completed_rate reads 0 until set, and no code here bounds its range.
     */
    private int completed_rate;
    /**
     * MyCollectAdapter prints course_hour and credit after fixed labels, so they show 0 when never
     * set.
     */
    private int course_hour;
    private String cover;
    private int credit;
    /**
     * exam_status is typed Object, so its getter returns whatever value was stored, and callers
     * must check its type before using it.
     */
    private Object exam_status;
    private String name;
    /**
     * is_required and type are raw strings. Of the two, the adapter uses only type, through
     * MyClassUtil.setType.
     */
    private String is_required;
    private String type;

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public int getCompleted_rate() {
        return completed_rate;
    }

    public void setCompleted_rate(int completed_rate) {
        this.completed_rate = completed_rate;
    }

    public int getCourse_hour() {
        return course_hour;
    }

    public void setCourse_hour(int course_hour) {
        this.course_hour = course_hour;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public Object getExam_status() {
        return exam_status;
    }

    public void setExam_status(Object exam_status) {
        this.exam_status = exam_status;
    }

    public String getIs_required() {
        return is_required;
    }

    public void setIs_required(String is_required) {
        this.is_required = is_required;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
