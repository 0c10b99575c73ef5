/*
 * Load-request handler that checks the network before each request and hands the request to
 * TRequestTask. Both sendRequest overloads show a network-error toast and return without sending
 * when PhoneUtils reports no network. Otherwise they pass the URL, the params and the inherited
 * handler to TRequestTask.task.
 */
package com.pelvolix.mlds.component.http.testjson;

import android.app.Activity;

import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.Map;

public class TBaseLoadRequestHandler extends BaseLoadRequestHandler {

    public TBaseLoadRequestHandler(Activity mActivity,
                                   LoadRequesHandlerCallBack loadRequesHandlerCallBack) {
        super(mActivity, loadRequesHandlerCallBack);
    }

    @Override
    public void sendRequest(String url, Map<String, Object> params) {
        if (!PhoneUtils.isNetworkOk(context)) {
            ToastUtils.show(context,
                    ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        TRequestTask.task(url, params, handler);
    }

    @Override
    public void sendRequest(String url, Map<String, Object> params,
                               Map<String, Object> resultParams) {
        if (!PhoneUtils.isNetworkOk(context)) {
            ToastUtils.show(context,
                    ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        // resultParams is stored only after the network check passes, so a failed check leaves the
        // earlier value in place. It is stored before the task starts.
        this.resultParams = resultParams;
        TRequestTask.task(url, params, handler);
    }
}
