/*
 * Shows short or long toasts from text or string resources, and logs info messages under the tag
 * ZXY. Short toasts use the given context, or the application context when it is null. Long toasts
 * always use the application context.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.pelvolix.mlds.business.main.ZXYApplication;

/**
 * 提示与调试日志
 */
public class ToastUtils {

    private static final String TAG = "ZXY";

    public static void show(Context context, CharSequence msg) {
        Toast.makeText(context == null ? ZXYApplication.mContext : context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, ResourceUtils.getString(resId));
    }

    public static void show(CharSequence msg) {
        show(null, msg);
    }

    public static void show(int resId) {
        show(null, ResourceUtils.getString(resId));
    }

    public static void showLong(CharSequence msg) {
        Toast.makeText(ZXYApplication.mContext, msg, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        showLong(ResourceUtils.getString(resId));
    }

    /**
     * Goes through String.valueOf, so a null message is logged as null.
     */
    public static void log(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
