/*
 * Holds one search result item. The flags is_paid and is_discount arrive as Strings while price
 * and discount_price are doubles, so a missing price parses as 0.0.
 */
package com.pelvolix.mlds.business.search.bean;

import java.io.Serializable;

/**
 * 搜索结果项
 */
public class SearchTypeBean implements Serializable {
    private String my_id;
    private String name;
    private String description;
    private String content;
    private String cover;
    /**
     * This is kept as it comes from the server; its values are not read here.
     */
    private String nature;
    private String is_paid;
    private String is_discount;
    private double price;
    /**
     * This sits next to is_discount, which says whether it applies.
     */
    private double discount_price;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getNature() { return nature; }
    public void setNature(String nature) { this.nature = nature; }
    public String getIs_paid() { return is_paid; }
    public void setIs_paid(String is_paid) { this.is_paid = is_paid; }
    public String getIs_discount() { return is_discount; }
    public void setIs_discount(String is_discount) { this.is_discount = is_discount; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public double getDiscount_price() { return discount_price; }
    public void setDiscount_price(double discount_price) { this.discount_price = discount_price; }
}
