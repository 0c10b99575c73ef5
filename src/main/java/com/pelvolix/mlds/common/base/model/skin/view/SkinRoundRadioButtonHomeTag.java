/*
 * A radio button for home-page tags that attaches to the shared skin subject. Whenever
 * viewSkinChange runs, it replaces its background with a selector from the application's
 * getCheckSelector, built from the e1e3e7 and transparent colour resources.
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

/**
 * 首页Tag
 */
public class SkinRoundRadioButtonHomeTag extends RadioButton implements ChangeSkinObserver {

    private String skinTextColor;

    public SkinRoundRadioButtonHomeTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeSkinObservedSubject.getInstance().attach(context, this);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
        if (mTypedArray != null) {
            // Index 9 is the text-colour name, stored from XML when the view is created.
            skinTextColor = mTypedArray.getString(9);
            mTypedArray.recycle();
            // Called once in the constructor so the tag has its selector background straight away.
            viewSkinChange();
        }
    }

    @Override
    public void viewSkinChange() {
        setBackground(ZXYApplication.mContext.getCheckSelector(0, com.sfy.mlds.business.main.R.color.e1e3e7,
                io.vov.vitamio.R.color.transparent, 0, 15));
    }
}
