/*
 * One mall home-page goods item holding id, title, cover URL and point cost. point is an int, so
 * an instance whose value is never set reports 0 rather than null.
 */
package com.pelvolix.mlds.business.maket.bean;

/**
 * 商城首页的一件商品（mall/indexInfo 的 list）。
 */
public class FirstPageGoodsBean {
    private String my_id;
    private String title;
    private int point;
    private String cover;

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

}
