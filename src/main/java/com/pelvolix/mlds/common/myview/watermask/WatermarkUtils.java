/*
 * Puts a single WatermarkView over an activity's content area, and separately logs the views in
 * that area. addWatermarkView2 reuses a WatermarkView that is already a child, so repeated calls
 * do not stack overlays. addWatermarkView only writes log lines and returns null.
 */
package com.pelvolix.mlds.common.myview.watermask;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.mlds.common.utils.ToastUtils;

public class WatermarkUtils {
    @Nullable
    public static void addWatermarkView2(@NonNull Activity activity) {
        // Only the direct children of the android.R.id.content container are scanned. A
        // WatermarkView nested deeper is not found, and a new one is added.
        ViewGroup decorView = activity.findViewById(android.R.id.content);
        int childcount = decorView.getChildCount();
        WatermarkView contentView = null;

        for (int i = 0; i < childcount; i++) {
            View views = decorView.getChildAt(i);
            if (views instanceof WatermarkView) {
                contentView = (WatermarkView) views;
                break;
            }
        }

        if (contentView == null) {
            contentView = new WatermarkView(activity);
            // addView with no index appends the view as the last child, so it is drawn above the
            // existing content.
            decorView.addView(contentView);
        }

    }

    @Nullable
    public static WatermarkView addWatermarkView(@NonNull Activity activity) {
        ToastUtils.log("addWatermarkView");

        ViewGroup rootView = activity.findViewById(android.R.id.content);

        if (rootView != null) {
            // Logs the child count, then the class name of each content child in order.
            ToastUtils.log(rootView.getChildCount() + "");
            ViewGroup anotherView = (ViewGroup) rootView.getParent();
            anotherView.getChildCount();
            for (int i = 0; i < rootView.getChildCount(); i++) {
                anotherView.getChildAt(i);
                ToastUtils.log(rootView.getChildAt(i).getClass().getName());
            }
        }
        ToastUtils.log("addWatermarkView ");
        // Returns null whatever was logged.
        return null;
    }
}
