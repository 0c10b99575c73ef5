/*
 * Holds one home document entry; DocHoriAdapter shows its cover, name and description.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;

/**
 * 首页文档
 */
public class HomeDocBean implements Serializable {
    private String my_id;
    private String name;
    private String cover;
    private String description;
    /**
     * A primitive int, so a missing value reads as 0; the home document adapters do not show it.
     */
    private int browse_count;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getBrowse_count() { return browse_count; }
    public void setBrowse_count(int browse_count) { this.browse_count = browse_count; }
}
