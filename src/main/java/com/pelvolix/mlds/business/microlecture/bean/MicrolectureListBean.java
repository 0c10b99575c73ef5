/*
 * Serializable row model for the competition list, read by MicrolectureListAdapter to fill one
 * row. All eight fields are Strings stored and returned unchanged; unset ones stay null. toString
 * covers every field except schedulename.
 */
package com.pelvolix.mlds.business.microlecture.bean;

import java.io.Serializable;

/**
 * 微课堂竞赛
 */
public class MicrolectureListBean implements Serializable {

    private String competitionid;//微课竞赛ID
    private String competitionname;//微课竞赛标题
    /**
     * The list adapter formats starttime and endtime with TimeUtil.strToDate only when they are
     * non-empty, so empty values show as a bare label.
     */
    private String starttime;//开始时间
    private String endtime;//结束时间
    /**
     * The list adapter switches on status, expecting "0" to "4", and calls equals on it, so a null
     * status fails when the row is bound.
     */
    private String status;//状态
    private String cover;//封面
    /**
     * Kept as a String and spliced into the hint text in place of %s; the same text is passed as
     * the part to recolour.
     */
    private String usernum;//报名人数
    private String schedulename; //环节名称

    public String getSchedulename() {
        return schedulename;
    }

    public void setSchedulename(String schedulename) {
        this.schedulename = schedulename;
    }

    public String getCompetitionname() {
        return competitionname;
    }

    public void setCompetitionname(String competitionname) {
        this.competitionname = competitionname;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getCompetitionid() {
        return competitionid;
    }

    public void setCompetitionid(String competitionid) {
        this.competitionid = competitionid;
    }

    @Override
    public String toString() {
        return "MicrolectureListBean{" +
                "competitionid='" + competitionid + '\'' +
                ", competitionname='" + competitionname + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", status='" + status + '\'' +
                ", cover='" + cover + '\'' +
                ", usernum='" + usernum + '\'' +
                '}';
    }
}
