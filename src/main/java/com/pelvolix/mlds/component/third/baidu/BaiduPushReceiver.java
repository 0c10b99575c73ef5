/*
 * Relays the push SDK's notification-arrived and notification-clicked callbacks to
 * ReceiverPresenter, passing title, description and custom content unchanged. A fresh presenter is
 * made for each callback.
 */
package com.pelvolix.mlds.component.third.baidu;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.pelvolix.mlds.component.third.ReceiverPresenter;

/**
 * 推送接收（清单里声明）：推送 SDK 送来的通知到达与点击交给 ReceiverPresenter（未读数角标、打开消息详情）
 */
public class BaiduPushReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        new ReceiverPresenter().notificationArrived(context, title, description, customContentString);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        new ReceiverPresenter().notificationClicked(context, title, description, customContentString);
    }
}
