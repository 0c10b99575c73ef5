/*
 * Declares only four methods, while the Weibo SDK interface declares more, such as launchWeibo.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/**
 * 微博分享接口（微博 SDK 的替代实现），由 WeiboShareSDK 创建。
 */
public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
