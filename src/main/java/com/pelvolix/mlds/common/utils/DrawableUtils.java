/*
 * Compares an ImageView's current drawable with a resource drawable by constant state, treating
 * any failure as a match.
 */
package com.pelvolix.mlds.common.utils;

import android.widget.ImageView;

import com.sfy.mlds.business.main.R;

public class DrawableUtils {
    /**
     * Returns true when the view shows the given resource, and also when any step throws, for
     * example when the view has no drawable.
     */
    public static boolean isEmpty(ImageView imageView, int drawable) {
        try {
            return imageView.getDrawable().getConstantState().equals(ResourceUtils.getDrawable(drawable).getConstantState());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same check against the fixed train_pic_no_map resource, with the same true fallback.
     */
    public static boolean equalsByAddress(ImageView imageView) {
        try {
            return imageView.getDrawable().getConstantState().equals(ResourceUtils.getDrawable(R.drawable.train_pic_no_map).getConstantState());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
