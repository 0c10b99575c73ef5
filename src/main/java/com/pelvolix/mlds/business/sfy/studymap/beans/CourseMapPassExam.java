/*
 * Exam record for a map node. Id, name, cover, test time and status are all strings. Status is
 * text, so compare it with equals. The class does no status mapping itself.
 */
package com.pelvolix.mlds.business.sfy.studymap.beans;

/**
 * 学习地图节点的过关考试（exam/nodesExam/courseMapPassExam）：status 1 待评卷、2 未通过、3 已通过，其它未开始。
 */
public class CourseMapPassExam {
    private String my_id;
    private String name;
    private String cover;
    private String testTime;
    private String status;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
