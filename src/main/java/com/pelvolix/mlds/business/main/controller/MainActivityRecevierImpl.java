/*
 * Broadcast receiver bound to one MainActivity. registerRecevier subscribes it to the
 * image-update, message and connectivity actions, and onReceive forwards each action to the
 * matching MainActivity method. Connectivity changes go to each non-null NetWorkReceiverImpl the
 * activity lists, which is told connected or disconnected according to PhoneUtils.isNetworkOk.
 * Register must come before unregister.
 */
package com.pelvolix.mlds.business.main.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.component.receiver.NetWorkReceiverImpl;

/**
 * 主界面的广播接收：头像更新、消息已读（未读数减一）、网络变化（通知各子视图）
 */
public class MainActivityRecevierImpl extends BroadcastReceiver {
    private MainActivity activity;

    public MainActivityRecevierImpl(MainActivity activity) {
        this.activity = activity;
    }

    public void registerRecevier() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(GlobalConstants.ACTION_UPDATE_IMAGE);
        filter.addAction(GlobalConstants.ACTION_MESSAGE);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(this, filter);
    }

    public void unRegisterRecevier() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch lets this be called more than once.
            activity.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (GlobalConstants.ACTION_UPDATE_IMAGE.equals(action)) {
            activity.updateImage();
        } else if (GlobalConstants.ACTION_MESSAGE.equals(action)) {
            activity.refreshMenu(false);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && activity.getChildViewNetWorks() != null) {
            // Network state is read once and applied to all children, so they all see the same
            // result.
            boolean ok = PhoneUtils.isNetworkOk(context);
            for (NetWorkReceiverImpl child : activity.getChildViewNetWorks()) {
                if (child == null) continue;
                if (ok) child.netWorkConnected();
                else child.netWorkDisConnected();
            }
        }
    }
}
