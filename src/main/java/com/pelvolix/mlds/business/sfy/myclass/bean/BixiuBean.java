/*
 * Plain data holder for one required-course entry, made only of private fields with matching
 * getters and setters and no other logic.
 */
package com.pelvolix.mlds.business.sfy.myclass.bean;

public class BixiuBean {

    /**
     * my_id : 课程id
     * completed_rate : 完成度
     * exam_status : 考试状态
     * is_required : 是否是必修
     * name : 名称
     * type : 类型
     * cover : 封面
     * release_status : 发布状态
     * description : 描述
     */

    private String my_id;
    /**
     * completed_rate is the only numeric field and reads 0 until set. Every other field is a
     * String and stays null until set.
     */
    private int completed_rate;
    /**
     * exam_status, is_required and release_status are stored as raw strings, and nothing here
     * checks or converts their values.
     */
    private String exam_status;
    private String is_required;
    private String name;
    /**
     * MyBixiuAdapter turns type into the row's source label through MyClassUtil.setType.
     */
    private String type;
    /**
     * MyBixiuAdapter passes cover to ImageUtil.loadImage to load the row image.
     */
    private String cover;
    private String release_status;
    /**
     * The row's tv_desc shows description as it is.
     */
    private String description;

    public int getCompleted_rate() {
        return completed_rate;
    }

    public void setCompleted_rate(int completed_rate) {
        this.completed_rate = completed_rate;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExam_status() {
        return exam_status;
    }

    public void setExam_status(String exam_status) {
        this.exam_status = exam_status;
    }

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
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

    public String getRelease_status() {
        return release_status;
    }

    public void setRelease_status(String release_status) {
        this.release_status = release_status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
