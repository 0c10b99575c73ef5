/*
 * Builds Universal Image Loader display options from three placeholder resources, optionally with
 * rounded corners. Both public variants start from the same builder defaults.
 */
package com.pelvolix.mlds.common.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载（universal image loader）的显示参数
 */
public class ImageLoaderHelper {

    /** 加载中、地址为空、加载失败时显示的图片 */
    public static DisplayImageOptions configDisplay(int loadingRes, int emptyRes, int failRes) {
        return builder(loadingRes, emptyRes, failRes).build();
    }

    /** 同上，图片显示为 radius 像素的圆角 */
    public static DisplayImageOptions configDisplay(int loadingRes, int emptyRes, int failRes, int radius) {
        // This displayer replaces the default one, so every image shown with these options gets
        // corners of radius pixels.
        return builder(loadingRes, emptyRes, failRes).displayer(new RoundedBitmapDisplayer(radius)).build();
    }

    private static DisplayImageOptions.Builder builder(int loadingRes, int emptyRes, int failRes) {
        // Caches in memory and on disk, applies the EXIF orientation, and decodes as RGB_565. That
        // format uses 2 bytes per pixel instead of 4 and has no alpha, so transparent areas show
        // opaque.
        return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes).showImageOnFail(failRes)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
