package com.gensee.utils;

import android.util.Log;

/**
 * 直播 SDK 的日志（Gensee SDK 的替代实现），写到 android.util.Log。
 */
public class GenseeLog {
    private static final String TAG = "Gensee";

    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void w(String msg) { Log.w(TAG, msg); }
    public static void w(String tag, Throwable t) { Log.w(tag, t); }
}
