/*
 * Serializable shipping address record holding id, recipient name, phone, address text and postal
 * code, all as strings. Being Serializable it can be put in an Intent extra, and because post_code
 * is a string, leading zeros are kept.
 */
package com.pelvolix.mlds.business.maket.bean;

import java.io.Serializable;

/**
 * 收货地址（mall/addressList）。
 */
public class AddressBean implements Serializable {
    private String my_id;
    private String name;
    private String phone;
    private String address;
    private String post_code;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPost_code() {
        return post_code;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

}
