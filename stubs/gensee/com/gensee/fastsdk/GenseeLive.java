package com.gensee.fastsdk;

import android.content.Context;
import android.util.Log;

import com.gensee.entity.InitParam;
import com.gensee.fastsdk.core.GSFastConfig;

/**
 * 讲师开播（Gensee 快速 SDK 的替代实现）：这里没有推流服务，只记下请求；调用方不等回调。
 */
public class GenseeLive {

    public static void startLive(Context context, GSFastConfig config, InitParam param) {
        Log.i("GenseeLive", "startLive " + param.getDomain() + " " + param.getNumber() + " publish=" + config.isPublish());
    }
}
