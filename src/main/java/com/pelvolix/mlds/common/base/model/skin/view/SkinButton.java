/*
 * A button that reloads its background drawable and text color list from the skin each time
 * viewSkinChange runs. The constructor reads both names from SkinAttrs, registers the view through
 * attach, and applies them once. Lookups go to ZXYApplication.skinResources first. If either
 * lookup throws, both steps are redone against the app's own resources.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 换肤按钮
 */
public class SkinButton extends Button implements ChangeSkinObserver {

    /**
     * Background drawable name, SkinAttrs index 4. When it is empty, the background from the
     * layout stays.
     */
    private String skinBackGroud;
    /**
     * Color state list name, SkinAttrs index 9. When it is empty, the text color is not touched.
     */
    private String skinTextColor;

    public SkinButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeSkinObservedSubject.getInstance().attach(context, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
        if (array != null) {
            skinBackGroud = array.getString(4);
            skinTextColor = array.getString(9);
            array.recycle();
            viewSkinChange();
        }
    }

    @Override
    public void viewSkinChange() {
        try {
            if (!StringUtils.isEmpty(skinBackGroud)) {
                setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(skinBackGroud)));
            }
            if (!StringUtils.isEmpty(skinTextColor)) {
                setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getDrawableId(skinTextColor)));
            }
        } catch (Exception e) {
            // One failure, even in the text color step, repeats both steps here. A background
            // already set from the skin may therefore be replaced by the local one.
            if (!StringUtils.isEmpty(skinBackGroud)) {
                setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier(skinBackGroud, "drawable", getContext().getPackageName())));
            }
            if (!StringUtils.isEmpty(skinTextColor)) {
                setTextColor(getResources().getColorStateList(getResources().getIdentifier(skinTextColor, "drawable", getContext().getPackageName())));
            }
        }
    }
}
