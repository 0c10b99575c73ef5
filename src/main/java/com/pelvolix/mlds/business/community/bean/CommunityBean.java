/*
 * Serializable community record parsed from list JSON. It is shown by the community list adapter
 * and passed in Intents to the community screens, which send my_id as communityId.
 */
package com.pelvolix.mlds.business.community.bean;

import java.io.Serializable;

/**
 * 圈子（社群）
 */
public class CommunityBean implements Serializable {
    private String my_id;
    private String name;
    private String description;
    private String cover;
    /**
     * Kept as text. The membership check reads the community_type of JudgeIdentityBean, not this
     * one.
     */
    private String community_type;
    /**
     * Counts are kept as strings, as received.
     */
    private String member_num;
    private String trends_talk_num;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getCommunity_type() { return community_type; }
    public void setCommunity_type(String community_type) { this.community_type = community_type; }
    public String getMember_num() { return member_num; }
    public void setMember_num(String member_num) { this.member_num = member_num; }
    public String getTrends_talk_num() { return trends_talk_num; }
    public void setTrends_talk_num(String trends_talk_num) { this.trends_talk_num = trends_talk_num; }
}
