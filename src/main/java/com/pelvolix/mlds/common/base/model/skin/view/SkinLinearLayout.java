/*
 * A LinearLayout that applies a named background from the skin at construction and again on every
 * viewSkinChange call. Skin resources in ZXYApplication are tried first. Any exception makes it
 * load the same name from the app's own package. A getter exposes the configured name to other
 * code.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 换肤LinearLayout
 */
public class SkinLinearLayout extends LinearLayout implements ChangeSkinObserver {

    /**
     * Background name from SkinAttrs index 4. It is null when the attribute is absent.
     */
    private String skinBackGroud;

    /**
     * Returns the raw attribute value, which may be null or empty, and not a resolved resource.
     */
    public String getSkinBackGroud() {
        return skinBackGroud;
    }

    public SkinLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeSkinObservedSubject.getInstance().attach(context, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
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
            // Fallback after the skin lookup throws. A name not found in this package makes this
            // lookup fail as well, uncaught.
            if (!StringUtils.isEmpty(skinBackGroud)){
                setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier(skinBackGroud, "drawable", getContext().getPackageName())));
            }
        }
    }
}
