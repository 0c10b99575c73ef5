/*
 * A plain View whose background follows the skin, from a drawable name (attribute index 4), a
 * colour name (index 9), or both. The constructor attaches to the shared skin subject, stores both
 * names and applies them at once. Each lookup tries the skin resources first and the app's own
 * package second. setSkinBackGroudColor applies a colour name passed in from code using the same
 * two-step lookup.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

public class SkinView extends View implements ChangeSkinObserver{
	private String skinBackGroud;
	private String skinBackGroudColor;
	public SkinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ChangeSkinObservedSubject.getInstance().attach(context, this);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.SkinAttrs);
		if (mTypedArray != null) {
			skinBackGroud = mTypedArray.getString(4);
			// Index 9 is read as a background colour here, where the other views use the same
			// index for text colour.
			skinBackGroudColor = mTypedArray.getString(9);
			viewSkinChange();
			mTypedArray.recycle();
		}
	}


	@Override
	public void viewSkinChange() {
		try{
			if (!StringUtils.isEmpty(skinBackGroud)) {
				setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil
						.getDrawableId(skinBackGroud)));
			}
			// When both names are set, the colour is applied after the drawable and so replaces
			// it.
			if (!StringUtils.isEmpty(skinBackGroudColor)) {
				setBackgroundColor(ZXYApplication.skinResources
						.getColor(CPResourceUtil.getColorId(skinBackGroudColor)));
			}
		}catch(Exception e){
			// A failure in either skin lookup makes both values resolve again from the app's own
			// package.
			if (!StringUtils.isEmpty(skinBackGroud)) {
				setBackgroundDrawable((getResources().getDrawable(getResources()
						.getIdentifier(skinBackGroud, "drawable", getContext()
								.getPackageName()))));
			}
			if (!StringUtils.isEmpty(skinBackGroudColor)) {
				setBackgroundColor((getResources().getColor(getResources()
						.getIdentifier(skinBackGroudColor, "color", getContext()
								.getPackageName()))));
			}
		}
	}
	/**
	 * The name passed in is not stored, so the next viewSkinChange applies the colour from XML
	 * again. An empty name leaves the background unchanged.
	 */
	public void setSkinBackGroudColor(String skinBackGroudStr) {
		try{
			if (!StringUtils.isEmpty(skinBackGroudStr)) {
				setBackgroundColor(ZXYApplication.skinResources
						.getColor(CPResourceUtil.getColorId(skinBackGroudStr)));
			}
		}catch(Exception e){
			if (!StringUtils.isEmpty(skinBackGroudStr)) {
				setBackgroundColor((getResources().getColor(getResources()
						.getIdentifier(skinBackGroudStr, "color", getContext()
								.getPackageName()))));
			}
		}
	}
}
