/*
 * Serializable summary for the path intro: name, description, release time, learner count and
 * target days, each stored as a string.
 */
package com.pelvolix.mlds.business.path.bean;

import java.io.Serializable;

/**
 * 路径简介
 */
public class PathDetailBriefBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String description;
    /**
     * Release time and learner count are not parsed here; any formatting happens where they are
     * shown.
     */
    private String release_time;
    private String study_person_num;
    private String target_day;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getRelease_time() { return release_time; }
    public void setRelease_time(String release_time) { this.release_time = release_time; }
    public String getStudy_person_num() { return study_person_num; }
    public void setStudy_person_num(String study_person_num) { this.study_person_num = study_person_num; }
    public String getTarget_day() { return target_day; }
    public void setTarget_day(String target_day) { this.target_day = target_day; }
}
