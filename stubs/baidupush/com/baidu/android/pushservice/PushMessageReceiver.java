package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 百度推送 SDK 的 PushMessageReceiver（替身，不能从 Maven 仓库取得）：没有推送服务与长连接。
 * 应用在清单里声明它的子类；推送服务把通知的到达、点击广播给它（action 为 notification.ARRIVED / CLICK，
 * 带标题、内容与自定义内容），这里取出后交给子类的回调。
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("notification_title");
        String description = intent.getStringExtra("notification_content");
        String custom = intent.getStringExtra("extra_extra_custom_content");
        // Only these two actions reach subclasses; the SDK's receiver also gets binding and
        // pass-through message callbacks, which are absent here.
        if ("com.baidu.android.pushservice.action.notification.ARRIVED".equals(intent.getAction())) {
            onNotificationArrived(context, title, description, custom);
        } else if ("com.baidu.android.pushservice.action.notification.CLICK".equals(intent.getAction())) {
            onNotificationClicked(context, title, description, custom);
        }
    }

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);
}
