/*
 * Path row record: text fields for id, name, cover and description, a target day count, two flag
 * strings and two integer prices.
 */
package com.pelvolix.mlds.business.sfy.myclass.bean;

/**
 * 我的晋级路径（path/myPathList）的一行，价格字段供价格控件显示。
 */
public class UpLevel {
    private String my_id;
    private String name;
    private String cover;
    private String description;
    /**
     * targetday is primitive, so an absent value reads as 0.
     */
    private int targetday;
    /**
     * is_paid and is_discount are strings, not booleans. Compare their text, because nothing in
     * this class defines the accepted values.
     */
    private String is_paid;
    private String is_discount;
    /**
     * Both prices are ints, so fractional amounts cannot be held. Both default to 0 when absent,
     * and a price display cannot tell that apart from free.
     */
    private int discount_price;
    private int price;

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getTargetday() {
        return targetday;
    }

    public void setTargetday(int targetday) {
        this.targetday = targetday;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public int getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(int discount_price) {
        this.discount_price = discount_price;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

}
