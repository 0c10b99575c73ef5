/*
 * Scales each ViewPager page by its distance from the centre, shrinking the pages beside it toward
 * 0.85.
 */
package com.pelvolix.mlds.business.active.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 翻页效果：当前页原大，两侧页按离开的距离缩小（最小 0.85 倍）。
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = MIN_SCALE;
        if (position >= -1 && position <= 1) {
            // Scale falls linearly with distance: position 0 gives 1.0, ±0.5 gives 0.925, and ±1
            // or beyond stays at 0.85.
            scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
