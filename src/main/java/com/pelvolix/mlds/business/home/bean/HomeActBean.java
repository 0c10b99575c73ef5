/*
 * Holds one home news entry: an id, a name, a cover, a type code and a start time, all as Strings.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;

/**
 * 首页新鲜事（type：1培训班 2调查 3考试 4直播 5模拟考试）
 */
public class HomeActBean implements Serializable {
    private String my_id;
    private String name;
    private String cover;
    /**
     * The type codes are Strings, so comparisons must use equals with string literals, not int
     * comparison.
     */
    private String type;
    /**
     * ActHoriAdapter shows this as the info line exactly as received, with no formatting.
     */
    private String start_time;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
}
