package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * 创建微博分享接口（微博 SDK 的替代实现）。isWeiboAppInstalled 查本机是否装了微博；
 * 替代的 SDK 不能把分享交给微博，sendRequest 在主线程给发起的 Activity（若它接收回应）报失败（ERR_FAIL）。
 */
public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp() {
                // Returns true without registering the app key with Weibo.
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                // Never calls the handler and always returns false, whereas the SDK reads the
                // share result from the intent and hands it to the handler.
                return false;
            }

            @Override
            public boolean sendRequest(final Activity activity, final SendMultiMessageToWeiboRequest request) {
                if (activity instanceof IWeiboHandler.Response) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            BaseResponse response = new BaseResponse();
                            response.errCode = BaseResponse.ERR_FAIL;
                            response.errMsg = "weibo share unavailable";
                            response.transaction = request.transaction;
                            ((IWeiboHandler.Response) activity).onResponse(response);
                        }
                    });
                }
                return false;
            }
        };
    }
}
