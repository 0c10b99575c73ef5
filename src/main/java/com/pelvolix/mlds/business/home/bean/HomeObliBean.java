/*
 * Holds one required item whose type String says which kind of content it points to;
 * ObliHoriAdapter shows its cover, name and end_time.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;

/**
 * 首页必修（type：course train path survey exam gensee）
 */
public class HomeObliBean implements Serializable {
    private String my_id;
    private String name;
    private String cover;
    /**
     * The type values are lowercase words, not the numeric codes HomeActBean uses, so the two
     * cannot share comparison code.
     */
    private String type;
    /**
     * Passed to the view as received, with no formatting.
     */
    private String end_time;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
}
