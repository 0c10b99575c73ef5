/*
 * Immutable pair of a picture's bitmap and its local file path, both fixed when the object is
 * built.
 */
package com.pelvolix.mlds.business.community.bean;

import android.graphics.Bitmap;

/**
 * 待上传的一张图片：缩略图和文件路径
 */
public class UploadBitmapBean {
    private Bitmap photo;
    private String localPath;

    public UploadBitmapBean(Bitmap photo, String localPath) {
        this.photo = photo;
        this.localPath = localPath;
    }

    public Bitmap getPhoto() { return photo; }
    public String getLocalPath() { return localPath; }
}
