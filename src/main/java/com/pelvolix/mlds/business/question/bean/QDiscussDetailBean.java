/*
 * Holds the discussion detail from question/talkDetail, built by BaseAdapterController and read
 * through QDiscussDetailActivity's static field. The reply screen receives its question_id, my_id,
 * create_id and create_name as extras.
 */
package com.pelvolix.mlds.business.question.bean;

import java.io.Serializable;

/**
 * 讨论（随便聊聊）详情（question/talkDetail）
 */
public class QDiscussDetailBean implements Serializable {
    private String my_id;
    private String question_id;
    /**
     * This is sent to the reply request as toUserId.
     */
    private String create_id;
    /**
     * This may be empty from the server, and BaseAdapterController then fills it with the parent
     * question's title.
     */
    private String title;
    private String content;
    private String create_name;
    private String create_time;
    private String head_photo;
    private String thumbnail_url;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getQuestion_id() { return question_id; }
    public void setQuestion_id(String question_id) { this.question_id = question_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreate_id() { return create_id; }
    public void setCreate_id(String create_id) { this.create_id = create_id; }
    public String getCreate_name() { return create_name; }
    public void setCreate_name(String create_name) { this.create_name = create_name; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getHead_photo() { return head_photo; }
    public void setHead_photo(String head_photo) { this.head_photo = head_photo; }
    public String getThumbnail_url() { return thumbnail_url; }
    public void setThumbnail_url(String thumbnail_url) { this.thumbnail_url = thumbnail_url; }
}
