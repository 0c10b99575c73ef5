/*
 * Holds one external activity entry: a display name, a target url and a button image address, all
 * Strings that are not checked.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;

/**
 * 首页外部活动图标（sys/externalActivitys）
 */
public class MainActive implements Serializable {
    private String name;
    private String url;
    /**
     * The image shown on the button, separate from url, which is the link target.
     */
    private String button_img;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getButton_img() { return button_img; }
    public void setButton_img(String button_img) { this.button_img = button_img; }
}
