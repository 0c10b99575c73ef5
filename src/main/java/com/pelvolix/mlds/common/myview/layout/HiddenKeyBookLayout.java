/*
 * LinearLayout that sees touches before its children and hides the soft keyboard when a press
 * lands outside the focused view. It also reports height changes to an InputListener, treating a
 * shrink as keyboard shown and growth as hidden. Events still go on to normal interception, so
 * children receive them.
 */
package com.pelvolix.mlds.common.myview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * 点击空白处隐藏软键盘的布局；软键盘弹出、收起（布局高度变化）时通知 InputListener
 */
public class HiddenKeyBookLayout extends LinearLayout {
	public interface InputListener {
		void OnInputListener(boolean isShow);
	}

	/**
	 * Adds nothing to View.OnTouchListener.
	 */
	public interface MyOnTouchListener extends View.OnTouchListener {
	}

	private InputListener inputListener;

	public HiddenKeyBookLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(InputListener listener) {
		this.inputListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only the press is checked, so one gesture tries to hide the keyboard at most once.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = findFocus();
			// Needs both the service and a focused descendant; a touch inside the focused field
			// keeps the keyboard up.
			if (imm != null && focus != null && !isTouchIn(focus, ev)) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean isTouchIn(View view, MotionEvent ev) {
		int[] loc = new int[2];
		view.getLocationOnScreen(loc);
		// Compares raw screen coordinates with the view's on-screen bounds, edges included.
		return ev.getRawX() >= loc[0] && ev.getRawX() <= loc[0] + view.getWidth()
				&& ev.getRawY() >= loc[1] && ev.getRawY() <= loc[1] + view.getHeight();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh 0 is the first layout and is not reported; e.g. 1800 to 1100 reports true, 1100 to
		// 1800 false.
		if (inputListener != null && oldh != 0 && h != oldh) {
			inputListener.OnInputListener(h < oldh);
		}
	}
}
