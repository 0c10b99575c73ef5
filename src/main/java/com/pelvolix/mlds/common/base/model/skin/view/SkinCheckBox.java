/*
 * A CheckBox whose text color and checked or unchecked button image come from the skin. The three
 * names are read from SkinAttrs at construction, and viewSkinChange applies them then and on each
 * later observer call. The two parts use separate try blocks, so a failure loading the text color
 * does not stop the button image from being skinned, and the reverse holds too. Each part falls
 * back to the app's own resources on any exception.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 换肤CheckBox
 */
public class SkinCheckBox extends CheckBox implements ChangeSkinObserver {

    /**
     * Checked image, unchecked image and text color names, read from SkinAttrs indexes 8, 6 and 9
     * in that order.
     */
    private String skinPreBg, skinNorBg, skinTextColor;

    public SkinCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeSkinObservedSubject.getInstance().attach(context, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
        if (array != null) {
            skinPreBg = array.getString(8);
            skinNorBg = array.getString(6);
            skinTextColor = array.getString(9);
            array.recycle();
            viewSkinChange();
        }
    }

    @Override
    public void viewSkinChange() {
        try {

            if (!StringUtils.isEmpty(skinTextColor)) {
                setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getDrawableId(skinTextColor)));
            }
        } catch (Exception e) {

            if (!StringUtils.isEmpty(skinTextColor)) {
                setTextColor(getResources().getColorStateList(getResources().getIdentifier(skinTextColor, "drawable", getContext().getPackageName())));
            }
        }

        try {

            // Both image names are required. If only one is set, the button drawable is left as
            // inflated, so the two states never mix a skinned image with a default one.
            if (!StringUtils.isEmpty(skinPreBg) && !StringUtils.isEmpty(skinNorBg)) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                // The state set is checked for skinPreBg. The negated state_checked in the next
                // entry matches the unchecked state for skinNorBg.
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(skinPreBg)));
                stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(skinNorBg)));
                setButtonDrawable(stateListDrawable);
            }
        } catch (Exception e) {

            // Same state list built from local resources. An exception thrown here escapes
            // viewSkinChange.
            if (!StringUtils.isEmpty(skinPreBg) && !StringUtils.isEmpty(skinNorBg)) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(getResources().getIdentifier(skinPreBg, "drawable", getContext().getPackageName())));
                stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, getResources().getDrawable(getResources().getIdentifier(skinNorBg, "drawable", getContext().getPackageName())));
                setButtonDrawable(stateListDrawable);
            }
        }
    }
}
