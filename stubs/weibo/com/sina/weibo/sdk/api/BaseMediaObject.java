package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * 微博分享的媒体（微博 SDK 的替代实现）：标识、标题、描述、缩略图、链接。
 */
public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        // Keeps the bitmap as is, whereas the SDK compresses it into thumbnail bytes.
        thumbImage = bitmap;
    }
}
