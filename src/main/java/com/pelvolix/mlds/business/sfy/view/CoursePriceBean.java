/*
 * Holds one course's price state as read from JSON by CoursePriceLinearlLayout. There is_paid and
 * is_discount are compared with "Y", and both prices are integers that the layout divides by 100
 * for display.
 */
package com.pelvolix.mlds.business.sfy.view;

public class CoursePriceBean {
    private String is_paid;
    private String is_discount;
    private int discount_price;
    private int price;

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
