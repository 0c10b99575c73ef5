/*
 * Creates a Tencent QQ API instance for the app id and also acts as its share listener. Completion
 * and error each show a toast from string resources, and cancellation does nothing.
 */
package com.pelvolix.mlds.common.base.controller;

import android.content.Context;

import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ空间分享：创建QQ接口并接收分享结果
 */
public class QQshare implements IUiListener {
	private static final String APP_ID = "QQ_APP_ID";
	public Tencent mTencent;
	private Context context;

	public QQshare(Context context) {
		this.context = context;
		// The SDK receives the application context, while the context passed in is kept for toasts
		// and string lookups in the callbacks.
		mTencent = Tencent.createInstance(APP_ID, context.getApplicationContext());
	}

	@Override
	public void onComplete(Object response) {
		ToastUtils.show(context, context.getString(R.string.base_share_success));
	}

	@Override
	public void onError(UiError error) {
		ToastUtils.show(context, context.getString(R.string.base_share_fail));
	}

	@Override
	public void onCancel() {
	}
}
