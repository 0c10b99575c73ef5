/*
 * A serializable holder for one message's fields, all kept as strings with plain getters and
 * setters. Because it is Serializable, it can be put into an Intent or Bundle as an extra.
 */
package com.pelvolix.mlds.business.message.bean;

import java.io.Serializable;

/**
 * 消息详情
 */
public class MessageDetailBean implements Serializable {
    /**
     * Every field, including is_read and send_time, is a raw string, and callers do any
     * conversion.
     */
    private String my_id;
    private String title;
    private String content;
    private String send_time;
    private String name;
    private String business_id;
    private String business_type;
    private String is_read;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getSend_time() { return send_time; }
    public void setSend_time(String send_time) { this.send_time = send_time; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBusiness_id() { return business_id; }
    public void setBusiness_id(String business_id) { this.business_id = business_id; }
    public String getBusiness_type() { return business_type; }
    public void setBusiness_type(String business_type) { this.business_type = business_type; }
    public String getIs_read() { return is_read; }
    public void setIs_read(String is_read) { this.is_read = is_read; }
}
