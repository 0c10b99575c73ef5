/*
 * Builds a full-screen, focusable popup from a loading layout and shows it centered over the
 * window of the activity that owns its view's context. Callers either pass a Context, which
 * inflates the layout, or pass an already inflated view. They then use the getters to fill the
 * info text, switch the progress bar and reload area, and wire the two text buttons.
 */
package com.pelvolix.mlds.common.base.model.skin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sfy.mlds.business.main.R;

public class LoadSkinPopupWindow extends PopupWindow {
    private View contentView;
    private TextView loadInfo;
    private ProgressBar proLoadSkin;
    private RelativeLayout reLoadLayout;
    private TextView tryAgainBtn;
    private TextView cancleBtn;

    public LoadSkinPopupWindow(Context context) {
        this(View.inflate(context, R.layout.main_login_load_skin_pup, null));
    }

    /**
     * The MATCH_PARENT width and height make the popup cover the whole window. Any id missing from
     * the view leaves its field null, and the matching getter then returns null.
     */
    public LoadSkinPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.contentView = contentView;
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);

        loadInfo = (TextView) contentView.findViewById(R.id.loadInfo);
        proLoadSkin = (ProgressBar) contentView.findViewById(R.id.proLoadSkin);
        reLoadLayout = (RelativeLayout) contentView.findViewById(R.id.reLoadLayout);
        tryAgainBtn = (TextView) contentView.findViewById(R.id.tryAgainBtn);
        cancleBtn = (TextView) contentView.findViewById(R.id.cancleBtn);
    }

    public void showPopup() {
        // Shown centered with no offset, anchored to the hosting activity's window.
        LoadSkinPopupWindow.super.showAtLocation(findAnchor(), Gravity.CENTER, 0, 0);
    }

    /**
     * Walks the context chain to find an Activity and returns its decor view, whose window token
     * showAtLocation needs. Example: for a ContextThemeWrapper around an activity, the first pass
     * is not an Activity, getBaseContext yields the activity, and its decor view is returned. If
     * the chain ends without an Activity, the content view itself is the anchor.
     */
    private View findAnchor() {
        Context context = contentView.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow().getDecorView();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return contentView;
    }

    public TextView getLoadInfo() {
        return loadInfo;
    }

    public ProgressBar getProLoadSkin() {
        return proLoadSkin;
    }

    public RelativeLayout getReLoadLayout() {
        return reLoadLayout;
    }

    public TextView getTryAgainBtn() {
        return tryAgainBtn;
    }

    public TextView getCancleBtn() {
        return cancleBtn;
    }
}
