/*
 * Sends HTTP requests through RequestTask and turns the message codes posted back on its Handler
 * into loading-dialog changes, toasts or callbacks. Each sendRequest first checks the network and
 * stops with a toast when it is down. It then stores resultParams so the callback later gets back
 * the same map. Callbacks implementing LoadRequesHandlerCallBack2 receive failures and timeouts
 * directly, and the others get a toast instead. One instance keeps a single resultParams, so a
 * second request replaces the map that the callbacks of an earlier request will see.
 */
package com.pelvolix.mlds.common.base.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.Map;

import org.litepal.crud.DataSupport;

public class BaseLoadRequestHandler {

    protected Activity context;
    public BaseLoadDialog loadDialog;

    private LoadRequesHandlerCallBack callBack;
    /**
     * When true, codes 3, 5 and 6 leave the loading dialog showing, while codes 4, 7 and 8 still
     * dismiss it.
     */
    private boolean connShowDialog = false;
    //为false时 不再响应callback
    private boolean isCallBack = true;
    /**
     * Handed back unchanged to onSuccess and onFail so the callback can tell which request
     * replied.
     */
    protected Map<String, Object> resultParams;
    private AfterRefreshUI afterRefreshUI;
    //是否不需要加载动画
    private boolean noNeedLoading;

    public BaseLoadRequestHandler(Activity context, LoadRequesHandlerCallBack callBack) {
        super();
        this.context = context;
        this.callBack = callBack;
        if (loadDialog == null) {
            loadDialog = new BaseLoadDialog();
            loadDialog.createLoadDialog(context);
        }
    }

    public BaseLoadRequestHandler(Activity context, LoadRequesHandlerCallBack callBack, boolean noNeedLoading) {
        super();
        this.context = context;
        this.callBack = callBack;
        if (loadDialog == null) {
            loadDialog = new BaseLoadDialog();
            loadDialog.createLoadDialog(context);
        }
        this.noNeedLoading = noNeedLoading;
    }


    public void sendRequest(String urlMethod, Map<String, Object> dataVal) {
        // Any value not starting with "http" is treated as a method name and resolved by
        // RequestTask.getUrl, while full URLs pass through as given.
        if (!urlMethod.startsWith("http"))
            urlMethod = RequestTask.getUrl(urlMethod);
        if (!PhoneUtils.isNetworkOk(context)) {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        // RequestTask.setAfterRefreshUI is a static-style call, and only this overload makes it.
        if (null != afterRefreshUI)
            RequestTask.setAfterRefreshUI(afterRefreshUI);
        if (null != dataVal) {
            // Adds the session id from the last stored UserBean into the caller's own map, so a
            // UserBean row must already be saved. A null map is sent without it.
            dataVal.put("sid", DataSupport.findLast(UserBean.class).getSid());
        }
        resultParams = dataVal;
        RequestTask.task(urlMethod, dataVal, handler);
    }

    /**
     * Unlike the first overload, this one neither resolves the URL nor adds "sid", and the
     * callback gets the separate resultParams instead of the request data.
     */
    public void sendRequest(String urlMethod, Map<String, Object> dataVal, Map<String, Object> resultParams) {
        if (!PhoneUtils.isNetworkOk(context)) {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        this.resultParams = resultParams;
        RequestTask.task(urlMethod, dataVal, handler);
    }

    /**
     * Sends a prebuilt RequestParams body through RequestTask.httpParams.
     */
    public void sendRequest(String urlMethod, RequestParams httpParams, Map<String, Object> resultParams) {
        if (!PhoneUtils.isNetworkOk(context)) {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        this.resultParams = resultParams;
        RequestTask.httpParams(urlMethod, httpParams, handler);
    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            String defaultErrorMsg = ResourceUtils.getString(R.string.request_unknown_error);
            switch (msg.what) {
                // Request started: the loading dialog is shown unless noNeedLoading was set.
                case 1:
                    if (!noNeedLoading) {
                        loadDialog.loadDialogShow();
                    }
                    break;
                // Generic failure: the callback gets the default message and an empty code.
                case 4:
                    loadDialog.loadDialogDismiss();
                    if (callBack != null && callBack instanceof LoadRequesHandlerCallBack2) {
                        ((LoadRequesHandlerCallBack2) callBack).onFail(resultParams, defaultErrorMsg, "");
                    } else {
                        ToastUtils.show(context, defaultErrorMsg);
                    }
                    break;
                // Server-reported failure: msg.obj must be a BaseJson. Its message is used when
                // non-empty, otherwise the default one, and its code is passed to onFail.
                case 7:
                    BaseJson base = (BaseJson) msg.obj;
                    String onFailMsg = base.getMsg();
                    if (callBack != null && callBack instanceof LoadRequesHandlerCallBack2) {
                        ((LoadRequesHandlerCallBack2) callBack).onFail(resultParams,
                                !StringUtils.isEmpty(onFailMsg) ? onFailMsg : defaultErrorMsg, base.getCode());
                    } else {
                        if (StringUtils.isEmpty(onFailMsg)) {
                            ToastUtils.show(context, defaultErrorMsg);
                        } else {
                            ToastUtils.show(context, base.getMsg());
                        }
                    }
                    loadDialog.loadDialogDismiss();
                    break;
                // Success: msg.obj must be the response String. callBack is used without a null
                // check, so it must be set unless removeHandler(false) has been called.
                case 3:
                    if (!connShowDialog)
                        loadDialog.loadDialogDismiss();
                    if (isCallBack)
                        callBack.onSuccess(resultParams, (String) msg.obj);
                    break;
                case 8://超时
                    // Unlike codes 3, 5 and 6, a timeout dismisses the dialog whatever
                    // connShowDialog says.
                    if (callBack != null && callBack instanceof LoadRequesHandlerCallBack2) {
                        ((LoadRequesHandlerCallBack2) callBack).onTimeOut();
                    } else {
                        ToastUtils.show(context, ResourceUtils.getString(R.string.request_timeout_error));
                    }
                    loadDialog.loadDialogDismiss();
                    break;
                // Both codes only dismiss the dialog, then fall through to default.
                case 5:
                case 6:
                    if (!connShowDialog)
                        loadDialog.loadDialogDismiss();
                default:
                    break;
            }
        }

        ;
    };

    public void setConnShowDialog(boolean connShowDialog) {
        this.connShowDialog = connShowDialog;
    }

    public boolean isConnShowDialog() {
        return connShowDialog;
    }

    /**
     * Only controls whether success results reach callBack; failures and timeouts are still
     * delivered.
     */
    public void removeHandler(boolean b) {
        this.isCallBack = b;
    }

    public void setNoNeedLoading(boolean noNeedLoading) {
        this.noNeedLoading = noNeedLoading;
    }

    /**
     * Passed to RequestTask on the next sendRequest(String, Map) call.
     */
    public interface AfterRefreshUI {
        void refrshUI(Object... objects);
    }

    public void setAfterRefreshUI(AfterRefreshUI afterRefreshUI) {
        this.afterRefreshUI = afterRefreshUI;
    }

}
