/*
 * Score popup that passes all settings to its parent and adds a switch for the right button.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.View;

/**
 * 评分弹框；评分成功后 setScored(true) 使其只能关闭、不能再提交
 */
public class ScorePopupWindow extends NewScorePopupWindow {

	public ScorePopupWindow(Context context, ScoreClick scoreClick, boolean readOnly, int score, int modelType) {
		super(context, scoreClick, readOnly, score, modelType);
	}

	public void setScored(boolean scored) {
		// true hides the right button; false shows it again.
		getRightBtn().setVisibility(scored ? View.GONE : View.VISIBLE);
	}
}
