/*
 * One ranked staff entry: id, display name, head picture address and a type value. All four are
 * strings, so a rank arrives as text such as "1" and must be parsed before any numeric use.
 */
package com.pelvolix.mlds.business.sfy.lecture.bean;

/**
 * 首页点将榜的一位员工：type 为榜单名次类型（1 起）。
 */
public class LectureDianJiangNew {
    private String my_id;
    private String userName;
    private String headPictureUrl;
    private String type;

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public void setHeadPictureUrl(String headPictureUrl) {
        this.headPictureUrl = headPictureUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
