/*
 * Plays a fade transition when a screen opens, and runs a slow zoom on an image view.
 */
package com.pelvolix.mlds.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 界面切换与图片动画
 */
public class AnimUtils {

    /** 打开新界面时的进入动画 */
    public static void inAnim(Context context) {
        // Only an Activity can override its pending transition; any other Context is ignored. The
        // call takes effect on the transition just started, so it belongs right after
        // startActivity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** 图片从中心缓慢放大并保持 */
    public static void enlarge(Context context, ImageView imageView) {
        if (imageView == null) return;
        // Pivots of 0.5 relative to the view scale it around its center, from 100% to 110% over
        // five seconds.
        ScaleAnimation scale = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(5000);
        // FillAfter keeps the 110% frame after the animation ends instead of snapping back. A null
        // view is skipped before this.
        scale.setFillAfter(true);
        imageView.startAnimation(scale);
    }
}
