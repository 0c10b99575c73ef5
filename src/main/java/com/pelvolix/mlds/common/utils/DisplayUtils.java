/*
 * Converts between dp, sp and pixels using the display density.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;

import com.pelvolix.mlds.business.main.ZXYApplication;

/**
 * dp、sp 与 px 换算
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        // Uses the application context held in ZXYApplication.mContext, which must already be set.
        return dip2px(ZXYApplication.mContext, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
