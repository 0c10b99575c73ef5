/*
 * Serializable holder for one competition's detail: name, id, description, planning text, the
 * user's status and the schedule name, each a plain String with a matching getter and setter. No
 * field is validated or converted; values are stored and returned as given, and unset fields stay
 * null.
 */
package com.pelvolix.mlds.business.microlecture.bean;

import java.io.Serializable;

/**
 * 微课堂详情
 */
public class CompetitionInfoBean implements Serializable {
    private String competitionname; //'微课竞赛标题'
    private String competitionid; //'微课竞赛ID'
    private String description; //'描述'
    private String planning; //'规划'
    /**
     * userstatus is kept as an opaque String; nothing in this class maps its values.
     */
    private String userstatus; //用户身份状态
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlanning() {
        return planning;
    }

    public void setPlanning(String planning) {
        this.planning = planning;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }

    public String getCompetitionid() {
        return competitionid;
    }

    public void setCompetitionid(String competitionid) {
        this.competitionid = competitionid;
    }

    @Override
    public String toString() {
        return "CompetitionInfoBean{" +
                "competitionname='" + competitionname + '\'' +
                ", competitionid='" + competitionid + '\'' +
                ", description='" + description + '\'' +
                ", planning='" + planning + '\'' +
                ", userstatus='" + userstatus + '\'' +
                '}';
    }
}
