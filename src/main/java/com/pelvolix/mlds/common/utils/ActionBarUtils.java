/*
 * Shows, hides and reads the visibility of views in an action bar layout by id, with shortcuts for
 * the send button, edit icon and friend icon. Each helper looks the view up under the given root
 * on every call. If the root lacks the id, findViewById returns null and the next call on it
 * throws a NullPointerException.
 */
package com.pelvolix.mlds.common.utils;

import android.view.View;
import android.widget.Button;

import com.sfy.mlds.business.main.R;

public class ActionBarUtils {
    /**
     * True as soon as any one of the send, edit or friend views is VISIBLE, checked in that order.
     * INVISIBLE and GONE both count as not shown.
     */
    public static boolean isHaveDisplayBtn(View rootView){
        if(rootView.findViewById(R.id.send_btn).getVisibility() == View.VISIBLE)
            return true;
        if(rootView.findViewById(R.id.iv_edit).getVisibility() == View.VISIBLE)
            return true;
        if(rootView.findViewById(R.id.iv_friend).getVisibility() == View.VISIBLE)
            return true;
        return false;
    }

    public static void displayView(View rootView,int id) {
        displayView(rootView,id, View.VISIBLE);
    }

    public static void goneView(View rootView,int id) {
        displayView(rootView,id, View.GONE);
    }

    /**
     * Shared by displayView and goneView. The visibility value is one of View.VISIBLE,
     * View.INVISIBLE or View.GONE.
     */
    public static void displayView(View rootView,int id, int visibility) {
        rootView.findViewById(id).setVisibility(visibility);
    }

    public static View getView(View rootView,int id) {
        return rootView.findViewById(id);
    }

    public static void displaySend(View rootView) {
        displayView(rootView,R.id.send_btn);
    }

    public static Button getSendView(View rootView) {
        // The cast needs send_btn to be a Button or a subclass of it, otherwise a
        // ClassCastException is thrown.
        return (Button) rootView.findViewById(R.id.send_btn);
    }

    public static void displayEdit(View rootView) {
        displayView(rootView,R.id.iv_edit);
    }

    public static void displayFriend(View rootView) {
        displayView(rootView,R.id.iv_friend);
    }
}
