package com.android.tedcoder.wkvideoplayer.model;

/**
 * 一个视频某一清晰度的地址（wkvideoplayer 的替代实现）。
 */
public class VideoUrl {
    private String formatName;
    private String formatUrl;

    public String getFormatName() { return formatName; }
    public void setFormatName(String formatName) { this.formatName = formatName; }
    public String getFormatUrl() { return formatUrl; }
    public void setFormatUrl(String formatUrl) { this.formatUrl = formatUrl; }
}
