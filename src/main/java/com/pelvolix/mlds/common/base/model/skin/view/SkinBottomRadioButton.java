/*
 * A bottom-navigation radio button that re-skins its top icon and its text color. viewSkinChange
 * runs once in the constructor and is also the ChangeSkinObserver method. It first tries
 * ZXYApplication.skinResources. On any exception it repeats the same steps with the app's own
 * resources, looked up by name.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 底部导航换肤RadioButton
 */
public class SkinBottomRadioButton extends RadioButton implements ChangeSkinObserver {

    /**
     * Drawable name read from SkinAttrs index 5. When it is null or empty, the top icon is left as
     * inflated.
     */
    private String strDrawTop;

    public SkinBottomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeSkinObservedSubject.getInstance().attach(context, this);

        // The string is copied into the field before recycle, so viewSkinChange reads only fields
        // and not the array.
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
                // setCompoundDrawables shows nothing without bounds. A drawable whose minimum size
                // is 48x48 gets bounds 0,0,48,48.
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                setCompoundDrawables(null, top, null, null);
            }
            // The text color comes from a fixed selector name, whatever the attributes say.
            setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getDrawableId("common_selector_rb_text_color")));
        } catch (Exception e) {

            // Reached on any failure above, including a null skinResources. An exception thrown
            // here is not caught and leaves viewSkinChange, so it also leaves the constructor.
            if (!StringUtils.isEmpty(strDrawTop)) {
                Drawable top = ResourceUtils.getDrawable(getResources().getIdentifier(strDrawTop, "drawable", getContext().getPackageName()));
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                setCompoundDrawables(null, top, null, null);
            }
            setTextColor(getResources().getColorStateList(getResources().getIdentifier("common_selector_rb_text_color", "drawable", getContext().getPackageName())));
        }
    }
}
