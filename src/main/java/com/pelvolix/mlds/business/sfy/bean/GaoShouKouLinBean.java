/*
 * Plain holder with two string fields and paired getters and setters. It has no logic and checks
 * no values, so either field may be null.
 */
package com.pelvolix.mlds.business.sfy.bean;

/**
 * 高手过招口令/二维码：活动页地址与参与方式（qrCode / activityEncryption），整体转成 JSON 传给网页。
 */
public class GaoShouKouLinBean {
    private String url;
    private String participationWay;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParticipationWay() {
        return participationWay;
    }

    public void setParticipationWay(String participationWay) {
        this.participationWay = participationWay;
    }
}
