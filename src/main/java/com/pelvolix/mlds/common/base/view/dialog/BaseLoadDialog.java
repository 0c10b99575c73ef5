/*
 * Wraps one MyDialog for request loading. createLoadDialog() must run first; until then every
 * other call does nothing. Show and dismiss act only when the state actually changes, and they
 * catch and print any exception.
 */
package com.pelvolix.mlds.common.base.view.dialog;

import android.content.Context;

import com.pelvolix.mlds.common.myview.dialog.MyDialog;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 请求时显示的加载对话框
 */
public class BaseLoadDialog {
	public MyDialog dialog;

	public void createLoadDialog(Context context) {
		// Each call replaces the previous dialog without dismissing it.
		dialog = new MyDialog(context);
	}

	public void loadHint(String text) {
		if (dialog != null) {
			dialog.setMessageText(text);
		}
	}

	public void loadHint(int textId) {
		loadHint(ResourceUtils.getString(textId));
	}

	public void loadDialogShow() {
		try {
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadDialogDismiss() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
