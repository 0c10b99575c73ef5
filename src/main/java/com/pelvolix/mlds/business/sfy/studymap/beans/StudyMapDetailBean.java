/*
 * Holds a map id and a name, the same two fields as MainStudyMapsBean. The two are separate types,
 * and neither converts to the other.
 */
package com.pelvolix.mlds.business.sfy.studymap.beans;

/**
 * 用户学习地图详情（course/studyMap/getUserStudyMapDetail）。
 */
public class StudyMapDetailBean {
    private String mapId;
    private String name;

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
