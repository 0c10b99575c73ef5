/*
 * A button that fills its background shape with ZXYApplication's skin text color once, after XML
 * inflation. It does not implement ChangeSkinObserver, so later skin switches do not repaint it.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.pelvolix.mlds.business.main.ZXYApplication;

/**
 * 圆
 */
public class SkinCircleButton extends Button {


    public SkinCircleButton(Context context) {
        super(context);
    }

    public SkinCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SkinCircleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only runs when the button is inflated from XML, not after a bare constructor call. The
     * background must be a GradientDrawable, otherwise the cast throws.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
        gradientDrawable.setColor(ZXYApplication.getSkinTextColor());
    }
}
