/*
 * Builds centered dialogs from the dialog_update layout through CenterPopupWindow and shows them
 * at once. Each shorter overload fills in defaults and calls the seven-argument showTipDialog.
 * That method sets the title, the content and up to two buttons, shows the window and returns it
 * so the caller can restyle it afterwards.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.sfy.mlds.business.main.R;

/**
 * PopupWindow工具类,使用示例如下：
 *       CenterPopupWindow popupWindow = PopupWindowUtils.showTipDialog(this, "更新提示：", "该版本非正式版本，体验功能，后续还会有更新！", null, "我知道了");
 *      popupWindow.getTitle().setBackgroundColor(Color.parseColor("#333333"));
 *      popupWindow.getTitle().setTextColor(Color.parseColor("#ffffff"));
 */

public class PopupWindowUtils {

    /**
     * @param context
     * @param title_text
     * @param content_text
     * @param rightBtn_text
     * @return 返回PopupWindow对象
     * @Title: showTipDialog
     */
    public static CenterPopupWindow showTipDialog(final Context context, String title_text,
                                                  String content_text, String rightBtn_text) {
        // No left button is shown; the right button just dismisses because no right listener is
        // given.
        return showTipDialog(context, title_text, content_text, null, rightBtn_text, null, null);
    }

    /**
     * @param context
     * @param content_text
     * @return 返回PopupWindow对象
     * @Title: showTipDialog
     */
    public static CenterPopupWindow showTipDialog(final Context context, String content_text) {
        // The title row is shown with empty text, and the right button gets a fixed label.
        return showTipDialog(context, "", content_text, null, "确定", null, null);
    }
	public static CenterPopupWindow showTipDialog(final Context context, String title_text, String content_text) {
		return showTipDialog(context, title_text, content_text, null, "确定", null, null);
	}
	
    /**
     * @param context
     * @param title_text
     * @param content_text
     * @param listen
     * @return 返回PopupWindow对象
     * @Title: showConfirmDialog
     */
    public static CenterPopupWindow showConfirmDialog(final Context context, String title_text, String content_text, OnClickListener listen) {
        // The left button has a fixed label and dismisses. The given listener handles the right
        // button, which only dismisses when the listener is null.
        return showTipDialog(context, title_text, content_text, "取消", "确定", null, listen);
    }

    /**
     * 
     * @param context
     * @param title_text
     * @param content_text
     * @param leftBtn_text 传空则不显示该按钮
     * @param rightBtn_text
     * @param leftlisten
     * @param rightlisten
     * @return
     */
	public static CenterPopupWindow showTipDialog(final Context context, String title_text, String content_text, String leftBtn_text, String rightBtn_text,
                                                  OnClickListener leftlisten, OnClickListener rightlisten) {

		View dialog_view = View.inflate(context, R.layout.dialog_update, null);

		CenterPopupWindow window = new CenterPopupWindow(dialog_view, -1, -1, true, true);

		window.getTitle().setVisibility(View.VISIBLE);
		// The title is always made visible, even when its text is empty.
		window.getTitle().setText(title_text);

        // Content is hidden when empty. Otherwise it is padded by 10 dp at the sides and 5 dp at
        // top and bottom through DisplayUtils.dip2px, and each full-width semicolon becomes a line
        // break, so "a；b" shows on two lines.
        if(StringUtils.isEmpty(content_text)){
            window.getContent().setVisibility(View.GONE);
        }else{
            window.getContent().setVisibility(View.VISIBLE);
            window.getContent().setPadding(DisplayUtils.dip2px(context,10),DisplayUtils.dip2px(context,5),DisplayUtils.dip2px(context,10),DisplayUtils.dip2px(context,5));
            window.getContent().setText(content_text.replaceAll("；","\n"));
		}
        window.getContent().setGravity(Gravity.LEFT);

		TextView left_btn = window.getLeftBtn();
		// Only null hides the left button; an empty string still shows it, blank.
		if(leftBtn_text==null){
			left_btn.setVisibility(View.GONE);
		}else{
			left_btn.setVisibility(View.VISIBLE);
			left_btn.setText(leftBtn_text);
			// A supplied listener replaces the default dismiss, so it has to close the window
			// itself when that is wanted.
			if (leftlisten != null) {
				left_btn.setOnClickListener(leftlisten);
			} else {
				left_btn.setOnClickListener(view -> {
                    window.dismiss();

                });
			}
		}

		window.getRightBtn().setText(rightBtn_text);
		// As with the left button, a given right listener replaces the dismiss action.
		if (rightlisten != null) {
			window.getRightBtn().setOnClickListener(rightlisten);
		} else {
			window.getRightBtn().setOnClickListener(view -> {
                window.dismiss();
            });
		}

		// Shown before returning, so style changes made by the caller apply to a window that is
		// already visible.
		window.showPopup(window.getContentView());
		return window;
	}

}
