package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * 微博分享的图片（微博 SDK 的替代实现）。
 */
public class ImageObject {
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        // Keeps the bitmap itself, whereas the SDK stores it as compressed image bytes.
        image = bitmap;
    }
}
