/*
 * Holds one level under a study-map node as plain mutable fields, each with a getter and setter
 * and no other logic. Every value is kept as a String, so callers compare status and
 * enableSequence as text.
 */
package com.pelvolix.mlds.business.sfy.studymap.beans;

/**
 * 学习地图节点下的一关（course/studyMap/getUserNodesLevel）：status 0 学习中、1 已完成；enableSequence 为 Y 时须按顺序闯关。
 */
public class UserNodesLevel {
    private String my_id;
    private String name;
    private String cover;
    private String description;
    /**
     * Stays null until set; checks against "0" or "1" are string comparisons, not numeric ones.
     */
    private String status;
    /**
     * Stays null until set; a caller testing for "Y" with "Y".equals(...) treats null as not
     * sequential.
     */
    private String enableSequence;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnableSequence() {
        return enableSequence;
    }

    public void setEnableSequence(String enableSequence) {
        this.enableSequence = enableSequence;
    }

}
