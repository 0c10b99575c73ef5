package com.tencent.tauth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * QQ 接口（QQ 互联 SDK 的替代实现）：替代的 SDK 不能把分享交给 QQ，shareToQQ 在主线程报 onError。
 */
public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Always reports onError here; the real SDK passes the share to QQ.
     */
    public void shareToQQ(Context context, Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ share unavailable", appId));
            }
        });
    }
}
