/*
 * Serializable goods detail with id, name, image URL, description and two int counts, point and
 * stock. Both ints default to 0 when never set, so a stock value that was never set reads as 0,
 * the same as an empty stock.
 */
package com.pelvolix.mlds.business.maket.bean;

import java.io.Serializable;

/**
 * 商品详情（mall/productDetail）：兑换所需积分 point、库存 stock。
 */
public class GdDescribeBean implements Serializable {
    private String goods_id;
    private String name;
    private int point;
    /**
     * Unlike the string values in ExchangeInfo, this count is numeric and can be compared
     * directly.
     */
    private int stock;
    private String imgUrl;
    private String description;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
