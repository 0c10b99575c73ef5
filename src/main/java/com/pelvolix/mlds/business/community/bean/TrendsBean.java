/*
 * Serializable post row. BaseCommunityTalkFragment shows head_photo, create_name, content and
 * create_time in each row and sends my_id as trendsId when replying.
 */
package com.pelvolix.mlds.business.community.bean;

import java.io.Serializable;

/**
 * 圈子里的一条动态（说说，community/trends/trendsList）
 */
public class TrendsBean implements Serializable {
    private String my_id;
    private String content;
    /**
     * Also spliced into the reply hint in place of "%s".
     */
    private String create_name;
    private String create_time;
    private String head_photo;
    private String reply_num;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreate_name() { return create_name; }
    public void setCreate_name(String create_name) { this.create_name = create_name; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getHead_photo() { return head_photo; }
    public void setHead_photo(String head_photo) { this.head_photo = head_photo; }
    public String getReply_num() { return reply_num; }
    public void setReply_num(String reply_num) { this.reply_num = reply_num; }
}
