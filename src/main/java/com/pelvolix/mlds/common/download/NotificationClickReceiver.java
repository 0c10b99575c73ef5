/*
 * Handles a click on a download notification: it cancels the notification whose id arrives in the
 * "id" extra and, when a "callback" string extra is present, logs it and relays it as a local
 * broadcast with action ACTION_NOTIFY_UPDATE and extra EXTRA_CALLBACK for UI code listening in the
 * same process.
 */
package com.pelvolix.mlds.common.download;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 *
 *  描述：下载通知点击回调
 */
public class NotificationClickReceiver extends BroadcastReceiver {

     public static final String ACTION_NOTIFY_UPDATE = "com.example.notification.UPDATE_UI";
     public static final String EXTRA_CALLBACK = "callback_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取通知管理器并取消通知
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // A missing "id" extra defaults to 0, so notification 0 is cancelled.
        int notificationId = intent.getIntExtra("id", 0);
        manager.cancel(notificationId);

        // 处理回调数据
        if (intent.hasExtra("callback")) {
            String callbackData = intent.getStringExtra("callback");
            ToastUtils.log(callbackData);

            // 发送广播通知界面更新
            Intent updateIntent = new Intent();
            updateIntent.setAction(ACTION_NOTIFY_UPDATE);
            updateIntent.putExtra(EXTRA_CALLBACK, intent.getStringExtra("callback"));
            // LocalBroadcastManager delivers only to receivers registered through it in this app
            // process, not to system-wide receivers.
            LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
        }
    }
}
