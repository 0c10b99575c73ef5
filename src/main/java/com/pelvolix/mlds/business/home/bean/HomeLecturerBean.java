/*
 * Holds one lecturer for the home section; LecturerHoriAdapter uses head_photo as the cover image
 * and the title, not the name, as the info line.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;

/**
 * 首页讲师
 */
public class HomeLecturerBean implements Serializable {
    private String my_id;
    private String name;
    private String title;
    private String head_photo;
    /**
     * org_name is kept but not shown by the lecturer adapters.
     */
    private String org_name;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getHead_photo() { return head_photo; }
    public void setHead_photo(String head_photo) { this.head_photo = head_photo; }
    public String getOrg_name() { return org_name; }
    public void setOrg_name(String org_name) { this.org_name = org_name; }
}
