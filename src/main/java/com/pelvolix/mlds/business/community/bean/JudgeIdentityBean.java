/*
 * Serializable result of the membership check. BaseMyCommunityFragment lets the user in only when
 * community_type equals "1", and CommunityDetails passes the parsed bean on as the
 * "judge_identity" extra.
 */
package com.pelvolix.mlds.business.community.bean;

import java.io.Serializable;

/**
 * 当前用户在圈子中的身份（community/judgeIdentity）：community_type 1 可进入
 */
public class JudgeIdentityBean implements Serializable {
    private String community_type;
    private String identity;
    private String is_company;

    public String getCommunity_type() { return community_type; }
    public void setCommunity_type(String community_type) { this.community_type = community_type; }
    public String getIdentity() { return identity; }
    public void setIdentity(String identity) { this.identity = identity; }
    public String getIs_company() { return is_company; }
    public void setIs_company(String is_company) { this.is_company = is_company; }
}
