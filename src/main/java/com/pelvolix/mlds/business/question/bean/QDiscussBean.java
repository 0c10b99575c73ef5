/*
 * Holds one discussion under a question as parsed from the server. Every field is a String,
 * including counts such as praise_num and reply_num, so callers must parse them before doing
 * arithmetic.
 */
package com.pelvolix.mlds.business.question.bean;

import java.io.Serializable;

/**
 * 问答下的一条讨论
 */
public class QDiscussBean implements Serializable {
    /**
     * This id is used as the business id when the "more" popup deletes or reports this discussion.
     */
    private String my_id;
    private String question_id;
    private String title;
    private String content;
    /**
     * This is compared with the logged-in user's my_id to decide whether the user may delete the
     * discussion; a null value means the user may not delete it.
     */
    private String create_id;
    private String create_name;
    private String create_time;
    private String head_photo;
    private String essence_status;
    private String check_praise;
    /**
     * These counts arrive as text, so parsing is needed before they can be incremented.
     */
    private String praise_num;
    private String reply_num;
    private String close_status;
    private String thumbnail_url;
    private String type;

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
    public String getEssence_status() { return essence_status; }
    public void setEssence_status(String essence_status) { this.essence_status = essence_status; }
    public String getCheck_praise() { return check_praise; }
    public void setCheck_praise(String check_praise) { this.check_praise = check_praise; }
    public String getPraise_num() { return praise_num; }
    public void setPraise_num(String praise_num) { this.praise_num = praise_num; }
    public String getReply_num() { return reply_num; }
    public void setReply_num(String reply_num) { this.reply_num = reply_num; }
    public String getClose_status() { return close_status; }
    public void setClose_status(String close_status) { this.close_status = close_status; }
    public String getThumbnail_url() { return thumbnail_url; }
    public void setThumbnail_url(String thumbnail_url) { this.thumbnail_url = thumbnail_url; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
