package com.tencent.mm.sdk.modelmsg;

/**
 * 微信分享的网页（旧版微信 SDK 的替代实现）。
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
