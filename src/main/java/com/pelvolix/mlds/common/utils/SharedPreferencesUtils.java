/*
 * Stores values in the private preferences file zxy_params. The typed putter and getter are chosen
 * from the runtime class of the value or of the default. A key must be read with a default of the
 * same type it was written with, or SharedPreferences throws ClassCastException.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvolix.mlds.business.main.ZXYApplication;

/**
 * 按默认值的类型存取参数（String、Integer、Boolean、Float、Long）
 */
public class SharedPreferencesUtils {

    private static SharedPreferences sp() {
        return ZXYApplication.mContext.getSharedPreferences("zxy_params", Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // Integer, Boolean, Float and Long values use their typed putters. Any other value,
        // including null, is stored as its String.valueOf text, so null becomes "null".
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public static Object getParam(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        // A default of any other type, or a null default, reads the key as a string with
        // String.valueOf(defaultValue) as the fallback. For example, a missing key with the Double
        // default 5.0 returns "5.0".
        return sp.getString(key, String.valueOf(defaultValue));
    }
}
