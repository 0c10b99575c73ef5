/*
 * Looks up strings, string arrays, colors, drawables and dimensions by resource id through the
 * application context, so callers need no Context of their own. getDimens returns the value as
 * scaled by getDimension for the current display.
 */
package com.pelvolix.mlds.common.utils;

import android.graphics.drawable.Drawable;

import com.pelvolix.mlds.business.main.ZXYApplication;

/**
 * 从应用资源中取字符串、颜色、图片、尺寸
 */
public class ResourceUtils {

    public static String getString(int id) {
        return ZXYApplication.mContext.getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return ZXYApplication.mContext.getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        return ZXYApplication.mContext.getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return ZXYApplication.mContext.getResources().getDrawable(id);
    }

    public static float getDimens(int id) {
        return ZXYApplication.mContext.getResources().getDimension(id);
    }
}
