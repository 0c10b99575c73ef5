package com.pelvolix.mlds.component.third;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.message.bean.MessageDetailBean;
import com.pelvolix.mlds.business.message.view.MessageDetailActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.shortcut.ShortcutBadger;
import com.pelvolix.mlds.common.utils.AnimUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.sfy.mlds.business.main.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 接收推送
 */
public class ReceiverPresenter {

    /**
     * 通知到达时接受处理
     * @param context
     * @param title
     * @param description
     * @param customContent
     */
    public  void notificationArrived(Context context, String title, String description, String customContent) {
        //从通知栏接收到通知的处理
        ToastUtils.log("通知到达 onNotificationArrived  title=\"" + title + "\" description=\"" + description + "\" customContent=" + customContent);

        ResourceUtils.getString(R.string.temporary_is_empty);
        ResourceUtils.getString(R.string.temporary_is_empty);

        String noticeNumStrString = "";
        if (!TextUtils.isEmpty(customContent)) {
            try {
                JSONObject customJSONObject = new JSONObject(customContent);

                if (customJSONObject.has("send_time")) {

                    customJSONObject.getString("send_time");
                }

                if (customJSONObject.has("name")) {

                    customJSONObject.getString("name");
                }

                if (customJSONObject.has("id")) {

                    customJSONObject.getString("id");
                }

                if (customJSONObject.has("type")) {

                    customJSONObject.getString("type");
                }

                if (customJSONObject.has("noticeNum")) {

                    noticeNumStrString = customJSONObject.getString("noticeNum");
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

            try {
                Log.i("21432543254235432","" + noticeNumStrString);
                ContentValues values = new ContentValues();
                values.put("unread_count",noticeNumStrString);
                DataSupport.updateAll(UserBean.class,values);
                ShortcutBadger.applyCount(context.getApplicationContext(), StringUtils.isEmpty(noticeNumStrString)? 0: Integer.valueOf(noticeNumStrString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知点击时处理
     */
    public void notificationClicked(Context context, String title, String description, String customContent) {
        //从通知栏打开通知的扩展处理
        ToastUtils.log("通知点击 onNotificationClicked title=\"" + title + "\" description=\"" + description + "\" customContent=" + customContent);

        Boolean isAutoLogin = PreferencesDB.getInstance().getIsAutoLogin();
        Boolean isExitApp = PreferencesDB.getInstance().getIsExitApp();

        if (TextUtils.isEmpty(customContent)) {

            customContent = ResourceUtils.getString(R.string.temporary_is_empty);
        }

        String dateString = ResourceUtils.getString(R.string.temporary_is_empty);//时间
        String namString = ResourceUtils.getString(R.string.temporary_is_empty);//来源
        String business_id = "";//业务ID
        String business_type = "";//业务类型

        String noticeNumStrString = "";

        if (!TextUtils.isEmpty(customContent)) {
            try {
                JSONObject customJSONObject = new JSONObject(customContent);

                if (customJSONObject.has("send_time")) {

                    dateString = customJSONObject.getString("send_time");
                }

                if (customJSONObject.has("name")) {

                    namString = customJSONObject.getString("name");
                }

                if (customJSONObject.has("id")) {

                    business_id = customJSONObject.getString("id");
                }

                if (customJSONObject.has("type")) {

                    business_type = customJSONObject.getString("type");
                }

                if (customJSONObject.has("noticeNum")) {

                    noticeNumStrString = customJSONObject.getString("noticeNum");
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }

            try {

                ShortcutBadger.applyCount(context.getApplicationContext(), StringUtils.isEmpty(noticeNumStrString)? 0: Integer.valueOf(noticeNumStrString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 处于自动登录的状态下
        if (isAutoLogin) {
            // 如果退出应用
            if (isExitApp) {

                Intent intent = new Intent();
                intent.putExtra("title", title);
                intent.putExtra("content", description);
                intent.putExtra("send_time", dateString);
                intent.putExtra("business_id", business_id);
                intent.putExtra("business_type", business_type);
                intent.putExtra("name", namString);

                intent.setClass(context.getApplicationContext(), MainActivity.class);
                intent.putExtra("loginTag", "1");
                intent.putExtra("isBaduPush", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);

                if (context.getApplicationContext() instanceof Activity) {
                    AnimUtils.inAnim(context);
                }
            } else {
                turnToMessageDetailActivity(context, title, description, dateString, namString, business_id, business_type);
            }
        } else {
            ToastUtils.show(context, ResourceUtils.getString(R.string.no_login));
            turnToMessageDetailActivity(context, title, description, dateString, namString, business_id, business_type);
        }
    }

    /**
     * 跳转消息详情
     * @param context
     */
    private void turnToMessageDetailActivity(Context context, String title, String content,    String send_time, String name, String business_id, String business_type) {
        try {

        MessageDetailBean messageDetailBean = new MessageDetailBean();

            messageDetailBean.setTitle(title);
            messageDetailBean.setContent(content);
            messageDetailBean.setSend_time(send_time);
            messageDetailBean.setName(name);
            messageDetailBean.setBusiness_id(business_id);
            messageDetailBean.setBusiness_type(business_type);

            Intent intent = new Intent(context, MessageDetailActivity.class);
            Bundle bundle = new Bundle();

            bundle.putSerializable("serializeEntity", messageDetailBean);

            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
