/*
 * A PopupWindow that spans the full width, wraps its content's height and appears pinned to the
 * bottom centre with the bottom animation style and a half-transparent background. Both
 * convenience constructors feed the four-argument one, which applies all window settings.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sfy.mlds.business.main.R;

/**
 * 底部List型弹出选步骤
 * 
 * **/
public class BottomPopupWindow extends PopupWindow {
	private View contentView;

	public BottomPopupWindow(Context context, int layoutId) {
		// Inflating with a null parent means the XML root's own layout params are not applied; the
		// width and height come from the arguments instead.
		this(View.inflate(context, layoutId, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	public BottomPopupWindow(Context context, View contentView) {
		this(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	public BottomPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView,width,height,focusable);
		this.contentView = contentView;

		setAnimationStyle(R.style.AnimBottom);
		setOutsideTouchable(true);
		setTouchable(true);
		// This always turns focus on, even when false was passed as focusable.
		setFocusable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setBackgroundDrawable(contentView.getResources().getDrawable(R.drawable.common_pubic_bg_half));
	}

	@Override
	public View getContentView() {
		return contentView;
	}
	
	public void showPopup(View target){
		// The target view only supplies the window to attach to; the popup is placed by gravity
		// with zero offsets.
		super.showAtLocation(target, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
