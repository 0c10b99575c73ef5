/*
 * Keeps one shared instance that owns at most one PopupWindow at a time; calls go make, then show,
 * then dismiss. Each make method sizes a focusable, outside-touchable window and returns the
 * singleton so a show call can be chained onto it. Showing dims the host Activity to half opacity.
 * The dismiss listener restores full opacity, forgets the window and then notifies the optional
 * listener, and dismissPop closes the window from outside.
 */
package com.pelvolix.mlds.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sfy.mlds.business.main.R;

public class PopWindowUtil {
    private PopupWindow mPopupWindow;
    private static PopWindowUtil instance;

    private PopWindowUtil() {
        super();
    }

    /**
     * Creates the single instance lazily. It checks again inside the class lock, so two threads
     * racing on first use create only one.
     */
    public static PopWindowUtil getInstance() {
        if (instance == null) {
            synchronized (PopWindowUtil.class) {
                if (instance == null) {
                    instance = new PopWindowUtil();
                }
            }
        }
        return instance;
    }

    private PopWindowUtil makePopupWindow(Context context, View contentView, int bgColor, LayoutParams params, int width, int height) {
        // Each make call overwrites mPopupWindow, so dismissPop and later shows act on the newest
        // window only.
        mPopupWindow = new PopupWindow(contentView, width, height, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (params != null) {
            contentView.setLayoutParams(params);
        }
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Returns the static instance, which is this object, so calls can chain.
        return instance;
    }

    public PopWindowUtil makeCourseTypesPop(Context context, View anchorView, View contentView) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int screenHeight = outMetrics.heightPixels;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Width matches the anchor, and height is two thirds of the space below it. For a 1920
        // screen and an anchor with top 200 and height 100, the height is (1920 - 300) * 2 / 3 =
        // 1080.
        return makePopupWindow(context, contentView, R.color.white, params, anchorView.getWidth(), (screenHeight - (location[1] + anchorView.getHeight())) * 2 / 3);
    }

    public PopWindowUtil makeOpenClassPop(Context context, View anchorView, View contentView) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Sized exactly to the anchor view, with the content filling it.
        return makePopupWindow(context, contentView, R.color.white, params, anchorView.getWidth(), anchorView.getHeight());
    }

    public PopWindowUtil makeOpenClassPop(Context context, View contentView, int width, int height) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        return makePopupWindow(context, contentView, R.color.white, params, width, height);
    }

    public PopWindowUtil makePop(Context context, View contentView, int width, int height) {
        LayoutParams params = null;
        return makePopupWindow(context, contentView, R.color.white, params, width, height);

    }

    /**
     * Must follow a make call. Once the window is dismissed it is cleared, and a new make call is
     * needed before showing again.
     */
    public PopupWindow showLocationWithAnimation(final Context cx, View anchorView, int x, int y, int resId) {
        mPopupWindow.setAnimationStyle(resId);
        WindowManager.LayoutParams lp = ((Activity) cx).getWindow().getAttributes();
        // Dims the whole Activity window to half opacity while the pop is up; the dismiss listener
        // below undoes it.
        lp.alpha = 0.5f;
        ((Activity) cx).getWindow().setAttributes(lp);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Drops down below the anchor, shifted by x and y pixels.
        mPopupWindow.showAsDropDown(anchorView, x, y);
        final PopupWindow shown = mPopupWindow;
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) cx).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) cx).getWindow().setAttributes(lp);
                // Clears the field only if it still holds this window, so a newer window made
                // before this dismissal keeps its reference.
                if (mPopupWindow == shown) {
                    mPopupWindow = null;
                }
                if (mListener != null) {
                    mListener.dissmiss();
                }
            }
        });
        return mPopupWindow;
    }

    // 取消弹出显示
    public void dismissPop() {
        // Does nothing if no window is held or it is not showing. The dismiss call also runs the
        // listener set at show time.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Optional callback run after each dismissal of a window shown through
     * showLocationWithAnimation.
     */
    private OnDissmissListener mListener;

    private interface OnDissmissListener {
        void dissmiss();
    }

    public void setOnDissmissListener(OnDissmissListener listener) {
        mListener = listener;
    }
}
