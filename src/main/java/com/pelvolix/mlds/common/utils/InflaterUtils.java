/*
 * Inflates a layout with no parent, so the root's XML layout params are not applied.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 加载布局
 */
public class InflaterUtils {

    public static View inflater(Context context, int layout) {
        return inflater(LayoutInflater.from(context), layout);
    }

    public static View inflater(LayoutInflater inflater, int layout) {
        return inflater.inflate(layout, null);
    }
}
