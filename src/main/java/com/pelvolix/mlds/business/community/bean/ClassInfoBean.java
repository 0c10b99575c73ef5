/*
 * Serializable pair of a class id and its display name.
 */
package com.pelvolix.mlds.business.community.bean;

import java.io.Serializable;

/**
 * 可转发到的班级
 */
public class ClassInfoBean implements Serializable {
    private String my_id;
    private String name;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
