/*
 * A radio button that follows the app skin for its text colour and draws a selector background.
 * The constructor attaches the view to the shared skin subject, reads one colour-resource name
 * from the XML attributes, and calls viewSkinChange once so the first frame already matches the
 * current skin.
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

public class SkinRadioButtonWithDefaultColor extends RadioButton implements ChangeSkinObserver {

    private String skinTextColor;

    public SkinRadioButtonWithDefaultColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeSkinObservedSubject.getInstance().attach(context, this);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
        if (mTypedArray != null) {
            // Index 9 of SkinAttrs is the text-colour name. The array is recycled before
            // viewSkinChange runs, which is fine because that method only reads the stored string.
            skinTextColor = mTypedArray.getString(9);
            mTypedArray.recycle();
            viewSkinChange();
        }
    }

    @Override
    public void viewSkinChange() {
        try{
            // An empty or missing name falls back to the skin's common_selector_rb_text_color.
            if (!StringUtils.isEmpty(skinTextColor)) {
                setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil
                        .getDrawableId(skinTextColor)));
            } else {
                //添加默认颜色
                setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil
                        .getDrawableId("common_selector_rb_text_color")));
            }
        }catch(Exception e){
            // Any failure in the skin lookup uses the app's own common_selector_rb_text_color
            // drawable. This happens even when XML named a custom colour, so that name is dropped
            // on this path.
            setTextColor(getResources().getColorStateList(getResources()
                    .getIdentifier("common_selector_rb_text_color", "drawable", getContext().getPackageName())));
        }
        // This sits outside the try, so the background is set on both the skin path and the
        // fallback path.
        setBackground(ZXYApplication.mContext.getCheckSelector(5, 50));
    }
}
