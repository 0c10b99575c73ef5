/*
 * Holds one entry of a microlecture competition as read from JSON, with plain getters and setters
 * and no logic. The review state stays a string code, so it must be compared as a string such as
 * "1", not as a number.
 */
package com.pelvolix.mlds.business.microlecture.bean;

/**
 * 微课比赛作品（competition/findProductionList）：stats 审核状态 0 待审核、1 通过、2 不通过、3 预览。
 */
public class MicrolectureProductionBean {
    private String productionid;
    /**
     * Links the entry to a schedule and is kept as an opaque string.
     */
    private String scheduleid;
    private String productionname;
    private String description;
    private String cover;
    /**
     * A primitive float, so a reply without a score reads as 0 rather than null and cannot be told
     * apart from a real score of 0.
     */
    private float score;
    private String stats;
    private String awardname;

    public String getProductionid() {
        return productionid;
    }

    public void setProductionid(String productionid) {
        this.productionid = productionid;
    }

    public String getScheduleid() {
        return scheduleid;
    }

    public void setScheduleid(String scheduleid) {
        this.scheduleid = scheduleid;
    }

    public String getProductionname() {
        return productionname;
    }

    public void setProductionname(String productionname) {
        this.productionname = productionname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getStats() {
        return stats;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

}
