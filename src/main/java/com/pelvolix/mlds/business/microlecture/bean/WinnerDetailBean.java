/*
 * Serializable record for one honour-list entry: user name, organisation, award name, order within
 * the award and production name. Fields are stored and returned unchanged by their getters and
 * setters; the String fields default to null.
 */
package com.pelvolix.mlds.business.microlecture.bean;

import java.io.Serializable;

/**
 * 荣誉榜微课详情
 */
public class WinnerDetailBean implements Serializable {

    private String username;//'用户名称'
    private String orgname;//'单位'
    private String awardname;//'获奖名称'
    /**
     * seq is a primitive int, so an entry whose order is never set reads as 0 rather than null.
     */
    private int seq;//'获奖顺序'
    private String productionname;//'作品名称'

    @Override
    public String toString() {
        return "WinnerDetailBean{" +
                "username='" + username + '\'' +
                ", orgname='" + orgname + '\'' +
                ", awardname='" + awardname + '\'' +
                ", seq=" + seq +
                ", productionname='" + productionname + '\'' +
                '}';
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getProductionname() {
        return productionname;
    }

    public void setProductionname(String productionname) {
        this.productionname = productionname;
    }
}
