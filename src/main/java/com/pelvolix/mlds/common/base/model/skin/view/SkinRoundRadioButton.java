/*
 * A radio button that attaches to the shared skin subject. Whenever viewSkinChange runs, it
 * replaces its background with a selector from the application's getCheckSelector, built from the
 * white and transparent colour resources.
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

public class SkinRoundRadioButton extends RadioButton implements ChangeSkinObserver {

    private String skinTextColor;

    public SkinRoundRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeSkinObservedSubject.getInstance().attach(context, this);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
        if (mTypedArray != null) {
            skinTextColor = mTypedArray.getString(9);
            mTypedArray.recycle();
            // Called once here so the selector background is in place before any skin change
            // arrives.
            viewSkinChange();
        }
    }

    @Override
    public void viewSkinChange() {
        // A new selector is built on every skin change instead of being reused.
        setBackground(ZXYApplication.mContext.getCheckSelector(0, com.sfy.mlds.business.main.R.color.white,
                io.vov.vitamio.R.color.transparent, 0, 50));
    }
}
