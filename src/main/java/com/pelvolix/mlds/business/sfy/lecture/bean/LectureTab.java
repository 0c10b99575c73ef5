/*
 * One tab record: a department code and name, plus three address strings for the list, ranking and
 * detail pages. The class only stores these values. Nothing checks that the addresses are present,
 * so a tab may carry null links.
 */
package com.pelvolix.mlds.business.sfy.lecture.bean;

/**
 * 首页点将榜的部门页签：code 为部门代码，三个网址供“更多”、排名和详情网页使用。
 */
public class LectureTab {
    private String code;
    private String name;
    private String listurl;
    private String rankurl;
    private String detailurl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getListurl() {
        return listurl;
    }

    public void setListurl(String listurl) {
        this.listurl = listurl;
    }

    public String getRankurl() {
        return rankurl;
    }

    public void setRankurl(String rankurl) {
        this.rankurl = rankurl;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

}
