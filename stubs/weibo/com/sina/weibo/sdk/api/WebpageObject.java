package com.sina.weibo.sdk.api;

/**
 * 微博分享的网页（微博 SDK 的替代实现）。
 */
public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
