/*
 * A RadioButton whose text color list follows the skin. The constructor reads the name, registers
 * through attach, and applies it. viewSkinChange reapplies it on later calls, preferring
 * skinResources and falling back to the app's own package on any exception.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 换肤RadioButton
 */
public class SkinRadioButton extends RadioButton implements ChangeSkinObserver {

    /**
     * Color state list name from SkinAttrs index 9. When it is empty, the text color is never
     * changed.
     */
    private String skinTextColor;

    public SkinRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeSkinObservedSubject.getInstance().attach(context, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
        if (array != null) {
            skinTextColor = array.getString(9);
            array.recycle();
            viewSkinChange();
        }
    }

    @Override
    public void viewSkinChange() {
        try {

            // Only the text color is skinned here. The button drawable stays as declared in the
            // layout.
            if (!StringUtils.isEmpty(skinTextColor)){
                setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getDrawableId(skinTextColor)));
            }
        } catch (Exception e) {

            // Fallback when the skin lookup throws. A failure in this local lookup escapes the
            // method.
            if (!StringUtils.isEmpty(skinTextColor)){
                setTextColor(getResources().getColorStateList(getResources().getIdentifier(skinTextColor, "drawable", getContext().getPackageName())));
            }
        }
    }
}
