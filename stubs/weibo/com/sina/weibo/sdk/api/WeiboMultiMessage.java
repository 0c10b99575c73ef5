package com.sina.weibo.sdk.api;

/**
 * 一条微博分享（微博 SDK 的替代实现）：文字、图片和媒体。
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
