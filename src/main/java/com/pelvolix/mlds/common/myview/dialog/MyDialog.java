/*
 * Untitled loading dialog built from a layout resource. Its message text can be changed, and a
 * back-key cancel is forwarded to an optional callback that is read at the moment of cancel.
 */
package com.pelvolix.mlds.common.myview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.sfy.mlds.business.main.R;

/**
 * 加载中对话框：转圈加提示文字；用户取消（返回键）时回调 DialogDismissImpl
 */
public class MyDialog extends Dialog {
	private TextView messageText;
	private DialogDismissImpl dismissImpl;

	public MyDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_loading);
		messageText = (TextView) findViewById(R.id.tv_tip_loading);
		// Outside touches do not close it, leaving the back key or code as the ways out.
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The null check lets the dialog run without a callback; a plain dismiss() in code
				// does not reach this listener, only a cancel does.
				if (dismissImpl != null) {
					dismissImpl.dismissControll();
				}
			}
		});
	}

	public void setMessageText(String text) {
		messageText.setText(text);
	}

	public void setDismissImpl(DialogDismissImpl dismissImpl) {
		this.dismissImpl = dismissImpl;
	}

	/** 用户取消加载时的处理 */
	public interface DialogDismissImpl {
		void dismissControll();
	}
}
