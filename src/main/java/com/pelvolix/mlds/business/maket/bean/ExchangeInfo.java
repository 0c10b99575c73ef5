/*
 * Mutable holder for the exchange request's parameters: goods id, name and points, count,
 * recipient name, phone, address text or address_id, postal code and delivery method. Every field
 * is a String, so the caller must format count and goods_point as text, and delivery_method holds
 * its code as text, e.g. "2". The class does not implement Serializable, so it cannot be put in an
 * Intent as a Serializable extra.
 */
package com.pelvolix.mlds.business.maket.bean;

/**
 * 兑换提交的参数（mall/exchange）：delivery_method 1 自提、2 快递（到付为 3）。
 */
public class ExchangeInfo {
    private String address;
    private String count;
    private String delivery_method;
    private String goods_id;
    private String goods_name;
    private String gotusername;
    private String goods_point;
    private String phone;
    private String post_code;
    /**
     * Kept alongside the free-text address; the two are independent fields and neither is derived
     * from the other.
     */
    private String address_id;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDelivery_method() {
        return delivery_method;
    }

    public void setDelivery_method(String delivery_method) {
        this.delivery_method = delivery_method;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGotusername() {
        return gotusername;
    }

    public void setGotusername(String gotusername) {
        this.gotusername = gotusername;
    }

    public String getGoods_point() {
        return goods_point;
    }

    public void setGoods_point(String goods_point) {
        this.goods_point = goods_point;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPost_code() {
        return post_code;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

}
