/*
 * Map entry with an id and a name, both strings that start null. The class only stores them.
 */
package com.pelvolix.mlds.business.sfy.studymap.beans;

/**
 * 用户要完成的一张学习地图（course/studyMap/getUserMaps），列表非空即首页显示地图入口。
 */
public class MainStudyMapsBean {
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
