/*
 * A RelativeLayout whose background drawable is named in XML and follows skin changes. The
 * constructor attaches it to the shared skin subject, stores the name from attribute index 4, and
 * applies it at once through viewSkinChange. That method looks in the skin resources first and
 * falls back to the app's own drawables.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

public class SkinRelativeLayout extends RelativeLayout implements ChangeSkinObserver {
    /**
     * Kept from the constructor and protected, so subclasses can reach the context.
     */
    protected Context mContext;
    private String skinBackGroud;

    public SkinRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        ChangeSkinObservedSubject.getInstance().attach(context, this);
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs,
                R.styleable.SkinAttrs);
        if (typedArray != null) {
            skinBackGroud = typedArray.getString(4);
            // viewSkinChange only reads the copied string, so calling it before recycle has no
            // effect on the array.
            viewSkinChange();
            typedArray.recycle();
        }
    }

    @Override
    public void viewSkinChange() {
        try {
            // With no name set, the background inflated from XML is left as it is.
            if (!StringUtils.isEmpty(skinBackGroud)) {
                setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(skinBackGroud)));
            }
        }catch(Exception e){
            // If the skin lookup throws, the same name is resolved as a drawable in the app's own
            // package.
            if (!StringUtils.isEmpty(skinBackGroud)) {
                setBackgroundDrawable((getResources().getDrawable(getResources()
                        .getIdentifier(skinBackGroud, "drawable", getContext()
                                .getPackageName()))));
            }
        }
    }
}
