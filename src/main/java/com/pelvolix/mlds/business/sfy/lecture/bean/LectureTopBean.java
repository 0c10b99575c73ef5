/*
 * Holds one lecturer-ranking entry as plain string fields filled by setters. It also offers a
 * static lookup that turns a ranking-type code into its display label.
 */
package com.pelvolix.mlds.business.sfy.lecture.bean;

/**
 * 讲师榜单
 *
 */
public class LectureTopBean {

    private String listurl;
    private String my_id;
    private String detailurl;
    private String head_photo;
    private String name;
    /**
     * Holds the raw type code; parseType is static and never reads this field, so callers pass the
     * code in and store or show the returned label themselves.
     */
    private String type;
    private String org_name;
    private String rankurl;

    public String getRankurl() {
        return rankurl;
    }

    public void setRankurl(String rankurl) {
        this.rankurl = rankurl;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getListurl() {
        return listurl;
    }

    public void setListurl(String listurl) {
        this.listurl = listurl;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Maps the codes "1" to "4" onto their four ranking labels by reassigning the parameter, so
     * parseType("3") returns "制作榜". Any other code, including an empty string, yields null, and a
     * null argument throws NullPointerException because switching on a String dereferences it.
     */
    public static String parseType(String type) {
        switch (type) {
            case "1":
                type =   "演绎榜";
                break;
            case "2":
                type =   "给力榜";
                break;
            case "3":
                type =   "制作榜";
                break;
            case "4":
                type =   "服务榜";
                break;
            default:
                type = null;
                break;
        }
        return type;
    }
}
