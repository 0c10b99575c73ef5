/*
 * Adds failure and timeout hooks that BaseLoadRequestHandler calls instead of showing toasts.
 */
package com.pelvolix.mlds.common.base.request;

import java.util.Map;

public interface LoadRequesHandlerCallBack2 extends LoadRequesHandlerCallBack {

    public void onFail(Map<String, Object> resultParams, String defaultErrorMsg, String retCode);

    public void onTimeOut();

}
