/*
 * Holds one microlecture competition banner as read from JSON, with plain getters and setters and
 * no logic of its own.
 */
package com.pelvolix.mlds.business.microlecture.bean;

/**
 * 微课比赛 banner（competition/bannerList）：点击按 competitionid 取比赛详情。
 */
public class MicrolectureBannerBean {
    /**
     * Stays null until set, like every field here.
     */
    private String competitionid;
    private String title;
    private String cover;
    /**
     * Start and end times stay as the strings the server sends; nothing here parses or compares
     * them.
     */
    private String start_time;
    private String end_time;

    public String getCompetitionid() {
        return competitionid;
    }

    public void setCompetitionid(String competitionid) {
        this.competitionid = competitionid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

}
