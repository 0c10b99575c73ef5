/*
 * Builds the WeChat API object and registers the app id with it inside the constructor, so
 * registration has happened once construction returns.
 */
package com.pelvolix.mlds.common.base.controller;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享：创建并注册微信接口
 */
public class WeiXinControll {
	private static final String APP_ID = "WX_APP_ID";
	public IWXAPI api;

	public WeiXinControll(Context context) {
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
	}
}
