/*
 * Called on success with a parameter map and the returned data string.
 */
package com.pelvolix.mlds.common.base.request;

import java.util.Map;

/**
 * BaseLoadRequestHandler 请求成功的回调，result 为返回的 data
 */
public interface LoadRequesHandlerCallBack {
	void onSuccess(Map<String, Object> resultParams, String result);
}
