/*
 * Keeps one process-wide push helper. It records in PreferencesDB whether push has been turned on,
 * and turns an intent opened from a notification into a call on ReceiverPresenter. The
 * notification extras are repacked into a JSON string, the same argument form notificationClicked
 * receives from the push receiver, so both paths end in the same presenter method.
 */
package com.pelvolix.mlds.component.third.baidu;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.third.ReceiverPresenter;

/**
 * 推送入口（替身：没有百度推送 SDK，不连接推送服务器；只记录开启状态，
 * 并把从通知打开应用时带来的消息交给 ReceiverPresenter 处理）
 */
public class BaiduPushManager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static BaiduPushManager instance;
    private final Context context;

    private BaiduPushManager(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not keep
        // an activity alive after it closes.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so two first calls cannot build two instances; only the first caller's context
     * is ever used.
     */
    public static synchronized BaiduPushManager getInstance(Context context) {
        if (instance == null) instance = new BaiduPushManager(context);
        return instance;
    }

    /** 为当前用户开启推送（登录后只开启一次） */
    public void baiduPushMessage() {
        // After the first call sets the flag, later calls do nothing until something writes false
        // again.
        if (!PreferencesDB.getInstance().getBaiduPush()) {
            PreferencesDB.getInstance().setBaiduPush(true);
            ToastUtils.log("推送已开启 " + context.getPackageName());
        }
    }

    /** 点击通知启动应用时（isBaduPush），打开对应的消息 */
    public void recevierBaiduMessage(Context context, Intent intent) {
        // An intent without the flag, or no intent at all, returns at once, so ordinary launches
        // pass through untouched.
        if (intent == null || !intent.getBooleanExtra("isBaduPush", false)) return;
        JSONObject custom = new JSONObject();
        custom.put("send_time", intent.getStringExtra("send_time"));
        custom.put("name", intent.getStringExtra("name"));
        // The extras business_id and business_type are renamed to id and type inside the JSON.
        custom.put("id", intent.getStringExtra("business_id"));
        custom.put("type", intent.getStringExtra("business_type"));
        new ReceiverPresenter().notificationClicked(context, intent.getStringExtra("title"),
                intent.getStringExtra("content"), custom.toJSONString());
        // Removing the flag makes a second call with the same intent return early instead of
        // opening the message again.
        intent.removeExtra("isBaduPush");
    }
}
