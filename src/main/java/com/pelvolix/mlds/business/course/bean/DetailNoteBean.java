/*
 * One course note: its id, text content and creation time. The time stays the string received, so
 * sorting or formatting by date must parse it first.
 */
package com.pelvolix.mlds.business.course.bean;

import java.io.Serializable;

/**
 * 课程笔记
 */
public class DetailNoteBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String my_id;
    private String content;
    private String create_time;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
}
