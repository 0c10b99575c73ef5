/*
 * Builds and shows a new centred, full-screen PopupWindow on each call, offering three choices:
 * delete one item, delete everything, or cancel. Each button closes the popup first. The two
 * delete buttons then call the matching DeleteFileImple method when a callback was given. The
 * class keeps no state between calls, so every call makes a separate popup.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sfy.mlds.business.main.R;

/**
 *
 * 描 述： 清理缓存
 */
public class DeleteCarchPup {

    /**
     * The text becomes the label of the single-delete button; deleteFileImple may be null, in
     * which case the delete buttons only close the popup.
     */
    public void showDeltePup(Context mContext, CharSequence text,
                             final DeleteFileImple deleteFileImple) {

        View convertView = View.inflate(mContext, R.layout.offline_delete_pup,
                null);
        // Focusable and full-screen, with the dialog animation set below.
        final PopupWindow timePup = new PopupWindow(convertView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        timePup.setAnimationStyle(android.R.style.Animation_Dialog);

        timePup.setOutsideTouchable(true);
        timePup.setTouchable(true);
        timePup.setFocusable(true);

        Drawable background_gradient = mContext.getResources().getDrawable(
                R.drawable.pubic_bg_half);
        timePup.setBackgroundDrawable(background_gradient);

        // The inflated view itself is passed as the anchor. The buttons are wired after the popup
        // is shown, which works because listeners are read only at click time.
        timePup.showAtLocation(convertView, Gravity.CENTER, 0, 0);

        Button deleteFileBtn = (Button) convertView
                .findViewById(R.id.deleteFile);
        Button deleteAllFileBtn = (Button) convertView
                .findViewById(R.id.deleteAllFile);
        Button cancle = (Button) convertView.findViewById(R.id.cancle);

        deleteFileBtn.setText(text);
        deleteFileBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the callback runs, so whatever the callback shows
                // appears without this popup on top of it.
                timePup.dismiss();
                if (deleteFileImple != null)
                    deleteFileImple.deleteSingleFile();
            }
        });
        deleteAllFileBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                timePup.dismiss();
                if (deleteFileImple != null)
                    deleteFileImple.deleteAllFile();
            }
        });

        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup and calls no callback.
                timePup.dismiss();
            }
        });
    }

    /**
     * Callback for the two delete choices, each called only after the popup has closed.
     */
    public interface DeleteFileImple {
        void deleteSingleFile();

        void deleteAllFile();
    }
}
