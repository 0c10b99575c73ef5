/*
 * Serializable holder for one teacher record, with one getter and setter per field.
 */
package com.pelvolix.mlds.business.live.bean;

import java.io.Serializable;

/**
 * 直播讲师（gensee/getGenseeTeacherList）
 */
public class GenseeTeacherBean implements Serializable {
    /**
     * Not read by GengseeTeacherAdapter, which only shows the photo, name and description.
     */
    private String my_id;
    private String name;
    private String head_photo;
    private String description;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHead_photo() { return head_photo; }
    public void setHead_photo(String head_photo) { this.head_photo = head_photo; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
