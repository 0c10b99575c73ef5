/*
 * Turns integer-coded messages from RequestTask into calls on five abstract hooks, which the mall
 * screens implement as anonymous subclasses. It extends android.os.Handler, so handleMessage runs
 * on the looper the handler was created with.
 */
package com.pelvolix.mlds.business.maket.controller;

import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * RequestTask.task 的回调分发：1 开始、3 成功（数据串）、4/7/8 失败（提示后交给 handlerError，
 * 网络失败时先 handlerCache 以显示本地数据）、5 结束（handlerNewData）。
 */
public abstract class MallHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                handlerStart();
                break;
            case 3:
                // msg.obj is cast without a check, so a success message must carry a String.
                handlerSuc((String) msg.obj);
                break;
            case 4:
            case 8:
                // Codes 4 and 8 share one branch and differ only in the toast text: code 8 gets
                // the timeout text.
                ToastUtils.show(ZXYApplication.mContext, ResourceUtils.getString(
                        msg.what == 8 ? R.string.request_timeout_error : R.string.request_failed));
                // handlerCache runs before handlerError, so a screen can show local data first and
                // then react to the failure.
                handlerCache();
                handlerError();
                break;
            case 7:
                // Uses the server's message when obj is a BaseJson with a non-empty msg, and
                // otherwise falls back to the generic failure text. Unlike codes 4 and 8, this
                // branch does not call handlerCache.
                String message = msg.obj instanceof BaseJson ? ((BaseJson) msg.obj).getMsg() : null;
                ToastUtils.show(ZXYApplication.mContext, StringUtils.isEmpty(message)
                        ? ResourceUtils.getString(R.string.request_failed) : message);
                handlerError();
                break;
            case 5:
                handlerNewData();
                break;
            // Any other code is ignored.
            default:
                break;
        }
    }

    protected abstract void handlerStart();

    public abstract void handlerSuc(String result);

    protected abstract void handlerCache();

    protected abstract void handlerError();

    protected abstract void handlerNewData();
}
