/*
 * Reads and writes string, int and float values in the private preferences file zxy_utils through
 * the application context. One string key records which page should refresh. Writes use apply, so
 * later reads see the new value at once while the disk write happens later.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvolix.mlds.business.main.ZXYApplication;

/**
 * 通用键值存储（SharedPreferences）
 */
public class PreferencesUtils {

    private static final String REFRESH_KEY = "refresh_key";

    private static SharedPreferences sp() {
        return ZXYApplication.mContext.getSharedPreferences("zxy_utils", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * A missing int or float key reads as -1, so a stored -1 cannot be told apart from an absent
     * value.
     */
    public static int getInt(String key) {
        return sp().getInt(key, -1);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static float getFloat(String key) {
        return sp().getFloat(key, -1f);
    }

    public static void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    /** 记录需要刷新的页面（类名） */
    public static void putRefreshKey(String name) {
        putString(REFRESH_KEY, name);
    }

    /**
     * When nothing has been recorded, this reads as an empty string.
     */
    public static String getRefreshKey() {
        return getString(REFRESH_KEY, "");
    }
}
