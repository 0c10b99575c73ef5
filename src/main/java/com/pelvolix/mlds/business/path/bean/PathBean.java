/*
 * Serializable holder for one item in the learning path list, with every field kept as a string.
 */
package com.pelvolix.mlds.business.path.bean;

import java.io.Serializable;

/**
 * 学习路径列表项
 */
public class PathBean implements Serializable {
    /**
     * Explicit version id; changing it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    private String my_id;
    private String name;
    private String cover;
    private String description;
    /**
     * target_day is text, so any arithmetic on it needs parsing first.
     */
    private String target_day;
    private String type;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getTarget_day() { return target_day; }
    public void setTarget_day(String target_day) { this.target_day = target_day; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
