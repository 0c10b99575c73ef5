package com.sina.weibo.sdk.api;

/**
 * 微博分享的文字（微博 SDK 的替代实现，不能从 Maven Central 取得）。
 */
public class TextObject {
    public String text;
}
