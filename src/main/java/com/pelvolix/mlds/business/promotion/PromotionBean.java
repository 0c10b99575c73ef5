/*
 * Holds one promotion image shown after login, deserialized from server data; type chooses where a
 * tap leads and jumpContent gives the target.
 */
package com.pelvolix.mlds.business.promotion;

import java.io.Serializable;

/**
 * 登录后的推广图（type 决定点击后跳到哪里，jumpContent 是跳转目标）
 */
public class PromotionBean implements Serializable {
    private String id;
    private String type;
    private String title;
    private String img;
    /**
     * This is read together with type, because the same content can mean different targets under
     * different types.
     */
    private String jumpContent;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getJumpContent() { return jumpContent; }
    public void setJumpContent(String jumpContent) { this.jumpContent = jumpContent; }
}
