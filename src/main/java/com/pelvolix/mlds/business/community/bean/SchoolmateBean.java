/*
 * Serializable row for one community member, parsed from the member list. Every field except
 * selected is held as a String.
 */
package com.pelvolix.mlds.business.community.bean;

import java.io.Serializable;

/**
 * 圈子成员（同学）
 */
public class SchoolmateBean implements Serializable {
    private String my_id;
    private String name;
    private String head_photo;
    /**
     * Flag values are kept as text, as received.
     */
    private String is_talent;
    private String permission;
    /**
     * The only boolean field; it is false on a new instance until setSelected changes it.
     */
    private boolean selected;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHead_photo() { return head_photo; }
    public void setHead_photo(String head_photo) { this.head_photo = head_photo; }
    public String getIs_talent() { return is_talent; }
    public void setIs_talent(String is_talent) { this.is_talent = is_talent; }
    public String getPermission() { return permission; }
    public void setPermission(String permission) { this.permission = permission; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
