/*
 * A bottom-navigation TextView that applies a skinned top icon and a fixed text color selector.
 * The work runs once in the constructor and again whenever viewSkinChange is invoked as a
 * ChangeSkinObserver. Skin resources from ZXYApplication are tried first. Any exception switches
 * to a by-name lookup in the app's own package.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 底部导航换肤TextView
 */
public class SkinBottomTextView extends TextView implements ChangeSkinObserver {

    /**
     * Name from SkinAttrs index 5. A null or empty value skips the icon step and leaves only the
     * text color applied.
     */
    private String strDrawTop;

    public SkinBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeSkinObservedSubject.getInstance().attach(context, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
        if (array != null) {
            strDrawTop = array.getString(5);
            array.recycle();
            viewSkinChange();
        }
    }

    @Override
    public void viewSkinChange() {
        try {

            if (!StringUtils.isEmpty(strDrawTop)) {
                Drawable top = ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(strDrawTop));
                // Bounds must be set before setCompoundDrawables or the icon draws at zero size.
                // Minimum width and height give, for example, 0,0,40,40 for a 40x40 image.
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                setCompoundDrawables(null, top, null, null);
            }
            // The selector name is fixed and differs from the one the radio-button variant uses.
            setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getDrawableId("course_pressed_tab_txtcolor")));
        } catch (Exception e) {

            // Fallback after any exception in the try block. It uses getIdentifier in this app's
            // package, and anything thrown here propagates to the caller.
            if (!StringUtils.isEmpty(strDrawTop)) {
                Drawable top = ResourceUtils.getDrawable(getResources().getIdentifier(strDrawTop, "drawable", getContext().getPackageName()));
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                setCompoundDrawables(null, top, null, null);
            }
            setTextColor(getResources().getColorStateList(getResources().getIdentifier("course_pressed_tab_txtcolor", "drawable", getContext().getPackageName())));
        }
    }
}
