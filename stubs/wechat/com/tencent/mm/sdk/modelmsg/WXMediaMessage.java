package com.tencent.mm.sdk.modelmsg;

/**
 * 微信分享的内容（旧版微信 SDK 的替代实现）：标题、描述、缩略图和媒体对象。
 */
public class WXMediaMessage {

    /**
     * Empty here, unlike the real interface's methods.
     */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
