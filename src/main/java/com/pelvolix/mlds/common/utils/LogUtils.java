/*
 * A single shared instance writes info, debug and error messages to the Android log. It uses the
 * fixed tag ZXY unless a tag is passed. Messages go through String.valueOf, so a null message is
 * logged as the text null.
 */
package com.pelvolix.mlds.common.utils;

import android.util.Log;

/**
 * 日志：LogUtils.getLogger().i/d/e(...)
 */
public class LogUtils {

    private static final String TAG = "ZXY";
    private static final LogUtils logger = new LogUtils();

    public static LogUtils getLogger() {
        return logger;
    }

    public void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
