/*
 * Serializable holder for one ask question. It is filled from JSON and passed whole through an
 * Intent extra to the detail screen. Every field, including the id and the answer count, is kept
 * as a String.
 */
package com.pelvolix.mlds.business.ask.bean;

import java.io.Serializable;

/**
 * 问吧问题详情（ask/questionDetail）
 */
public class AskBean implements Serializable {
    /**
     * Question id, sent as the key when the detail is requested after a list tap.
     */
    private String my_id;
    private String title;
    private String content;
    private String create_name;
    private String create_time;
    /**
     * Count kept as text. The detail screen splices it verbatim into a format string.
     */
    private String answer_num;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreate_name() { return create_name; }
    public void setCreate_name(String create_name) { this.create_name = create_name; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getAnswer_num() { return answer_num; }
    public void setAnswer_num(String answer_num) { this.answer_num = answer_num; }
}
