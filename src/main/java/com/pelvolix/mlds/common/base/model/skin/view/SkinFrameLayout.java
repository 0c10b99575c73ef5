/*
 * A FrameLayout that swaps its background to the skin's drawable of a configured name. The swap
 * runs at construction and on each viewSkinChange call as an observer. It tries skinResources
 * first and falls back to a by-name lookup in the app's package on any exception.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 换肤FrameLayout
 */
public class SkinFrameLayout extends FrameLayout implements ChangeSkinObserver {

    /**
     * Drawable name taken from SkinAttrs index 4. When it is empty, no background change happens
     * at all.
     */
    private String skinBackGroud;

    public SkinFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeSkinObservedSubject.getInstance().attach(context, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
        // attach runs before the name is read, and the first skin pass happens only when the array
        // is non-null.
        if (array != null) {
            skinBackGroud = array.getString(4);
            viewSkinChange();
            array.recycle();
        }
    }

    @Override
    public void viewSkinChange() {
        try {
            if (!StringUtils.isEmpty(skinBackGroud)) {
                setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(skinBackGroud)));
            }
        } catch (Exception e) {
            // Local fallback with the same name. getIdentifier resolves it under the drawable type
            // in this package.
            if (!StringUtils.isEmpty(skinBackGroud)) {
                setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier(skinBackGroud, "drawable", getContext().getPackageName())));
            }
        }
    }
}
