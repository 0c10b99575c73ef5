/*
 * Default request callback that closes the shared loading dialog when a request finishes or is
 * cancelled, logs a success response and shows a failure message as a long toast. Subclasses
 * override only the events they need.
 */
package com.pelvolix.mlds.business.common;

import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;

public class BaseRequestCallBack implements RequestTask.RequestCallBack {

	/**
	 * Set only through the constructor; false makes onFinish and onCancel leave the loading dialog
	 * showing.
	 */
	private boolean mDismissDia = true;

	public BaseRequestCallBack() {
	}

	public BaseRequestCallBack(boolean dismissDia) {
		this.mDismissDia = dismissDia;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		dismissDia();
	}

	private void dismissDia() {
		if (mDismissDia)
			DialogUtil.dismissLoadingDia();
	}

	@Override
	public void onCancel() {
		dismissDia();
	}

	@Override
	public void onSucc(String t) {
		ToastUtils.log(t);
	}

	@Override
	public void onFalse(String msg) {
		ToastUtils.showLong(msg);
	}

	@Override
	public void onProgress(int total, int progess) {

	}

}
