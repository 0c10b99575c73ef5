/*
 * Serializable holder for one production's detail: type, name, scormurl, cover, description, save
 * state, category id, production id and user id, all as Strings. Each field has a getter and
 * setter that store and return the value unchanged, and unset fields stay null.
 */
package com.pelvolix.mlds.business.microlecture.bean;

import java.io.Serializable;

/**
 * 微课详情
 */
public class ProductionDetailBean implements Serializable {

    /**
     * scormtype, productionstatus and themetypeid are opaque Strings here; nothing in this class
     * interprets their values.
     */
    private String scormtype;//作品类型  String
    private String productionname;//作品名称  String
    private String scormurl;// scormurl  String
    private String cover;// 作品封面  String
    private String description;// 描述  String
    private String productionstatus;// 保存状态  String
    private String themetypeid;// 分类ID  String
    private String productionid;// 作品ID  String
    /**
     * The user id field is spelled urserid, and its accessors follow that spelling, so callers
     * must use getUrserid and setUrserid.
     */
    private String urserid;// 用户ID  String

    public String getScormtype() {
        return scormtype;
    }

    public void setScormtype(String scormtype) {
        this.scormtype = scormtype;
    }

    public String getProductionname() {
        return productionname;
    }

    public void setProductionname(String productionname) {
        this.productionname = productionname;
    }

    public String getScormurl() {
        return scormurl;
    }

    public void setScormurl(String scormurl) {
        this.scormurl = scormurl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductionstatus() {
        return productionstatus;
    }

    public void setProductionstatus(String productionstatus) {
        this.productionstatus = productionstatus;
    }

    public String getThemetypeid() {
        return themetypeid;
    }

    public void setThemetypeid(String themetypeid) {
        this.themetypeid = themetypeid;
    }

    public String getProductionid() {
        return productionid;
    }

    public void setProductionid(String productionid) {
        this.productionid = productionid;
    }

    public String getUrserid() {
        return urserid;
    }

    /**
     * Includes all nine fields in declaration order, urserid last.
     */
    @Override
    public String toString() {
        return "ProductionDetailBean{" +
                "scormtype='" + scormtype + '\'' +
                ", productionname='" + productionname + '\'' +
                ", scormurl='" + scormurl + '\'' +
                ", cover='" + cover + '\'' +
                ", description='" + description + '\'' +
                ", productionstatus='" + productionstatus + '\'' +
                ", themetypeid='" + themetypeid + '\'' +
                ", productionid='" + productionid + '\'' +
                ", urserid='" + urserid + '\'' +
                '}';
    }

    /**
     * Setter for urserid, placed after toString; it pairs with getUrserid above.
     */
    public void setUrserid(String urserid) {
        this.urserid = urserid;
    }
}
