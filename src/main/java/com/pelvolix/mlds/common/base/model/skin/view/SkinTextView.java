/*
 * A TextView that takes a background drawable name (attribute index 4) and a text-colour name
 * (index 9) from XML and follows skin changes. viewSkinChange resolves both names in the skin
 * resources. If that throws, it resolves them again in the app's own package: the background as a
 * drawable and the text colour as a color resource.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

public class SkinTextView extends TextView implements ChangeSkinObserver {
	private String skinBackGroud;
	private String skinTextColor;

	public SkinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ChangeSkinObservedSubject.getInstance().attach(context, this);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.SkinAttrs);
		if (null != mTypedArray) {
			skinBackGroud = mTypedArray
					.getString(4);
			skinTextColor = mTypedArray
					.getString(9);
			// viewSkinChange reads only the two stored strings, so it can run before recycle.
			viewSkinChange();
			mTypedArray.recycle();
		}
	}

	@Override
	public void viewSkinChange() {
		try{
			if (!StringUtils.isEmpty(skinBackGroud)) {
				setBackgroundDrawable(ZXYApplication.skinResources
						.getDrawable(CPResourceUtil.getDrawableId(skinBackGroud)));
			}
			// The text gets a single colour here, not a colour state list, so it looks the same in
			// pressed and unpressed states.
			if (!StringUtils.isEmpty(skinTextColor)) {
				setTextColor(ZXYApplication.skinResources
						.getColor(CPResourceUtil.getColorId(skinTextColor)));
			}
		}catch(Exception e){
			// The fallback sets the background again even when only the text-colour lookup failed.
			if (!StringUtils.isEmpty(skinBackGroud)) {
				setBackgroundDrawable((getResources()
						.getDrawable(getResources().getIdentifier(skinBackGroud,
								"drawable", getContext().getPackageName()))));
			}
			if (!StringUtils.isEmpty(skinTextColor)) {
				setTextColor(getResources()
						.getColor(getResources().getIdentifier(skinTextColor,
								"color", getContext().getPackageName())));
			}
		}
	}
}
