/*
 * Shares a ShareBean to Sina Weibo. initData registers the app with the Weibo SDK and checks the
 * network, then asks ShareController for preset share data, and the controller reports back
 * through shareHandler. When message 3 arrives, its JSON is parsed into a PresetBean and share
 * sends a multi-message request to the Weibo client. The activity finishes on the SDK response, on
 * a handler error case, or when it resumes after a share was sent without any response.
 */
package com.pelvolix.mlds.common.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONException;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.PresetBean;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.controller.ShareController;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class ShareActivity extends BaseActivity implements IWeiboHandler.Response {

    /**
     * Static so it stays reachable outside this instance; it is replaced each time initData runs.
     */
    public static IWeiboShareAPI mWeiboShareAPI;

    private Bundle savedInstanceState = null;

    private boolean isLogin;

    private boolean isShareSent;

    /**
     * This field hides BaseActivity's loadDialog; the base createDialog fills the other field, so
     * this one starts null and initData has to build it.
     */
    public BaseLoadDialog loadDialog;

    private ShareBean shareBean;
    private ShareController shareController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedInstanceState = savedInstanceState;
        initData();
    }

    private void initData() {
        shareController = new ShareController(this);
        shareController.setIsQShare(false);

        // The key string is passed as-is to createWeiboAPI.
        final String shareAppKey = "WEIBO_APP_KEY";

        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, shareAppKey);
        // When the Weibo app is missing, the toast is shown and finishActivity is called, but
        // initData keeps running.
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            ToastUtils.show(ShareActivity.this, getString(R.string.share_install_sina));
            ActivityUtils.finishActivity(this);
        }


        if (loadDialog == null) {
            loadDialog = new BaseLoadDialog();
            loadDialog.createLoadDialog(this);
        }

        if (getIntent() == null)
            ActivityUtils.finishActivity(this);

        shareBean = (ShareBean) getIntent().getExtras().getSerializable("serializeEntity");

        // 初始化微博分享
        mWeiboShareAPI.registerApp();
        shareController.setBean(shareBean);

        // Only a recreated activity checks the intent for a pending Weibo response; a fresh start
        // waits for onNewIntent.
        if (savedInstanceState != null) {
            // 接收微博请求
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }

        if (!PhoneUtils.isNetworkOk(this)) {
            ToastUtils.show(ShareActivity.this, ResourceUtils.getString(R.string.common_network_wrong));
            ActivityUtils.finishActivity(this);
        } else {
            //1 微博
            shareController.getSinaData("1", shareHandler);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A share that was handed off and came back without triggering onResponse means the user
        // returned without a result, so the activity closes.
        if (isShareSent && !isLogin)
            ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    /**
     * Any response, whatever its status, marks the exchange as done and closes the screen.
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        isLogin = true;
        ActivityUtils.finishActivity(this);
    }


    /**
     * 将信息打包
     */
    private void share(PresetBean object) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 分享文字
        weiboMessage.textObject = shareController.getTextObj(object);
        // 分享图片
        weiboMessage.imageObject = shareController.getImageObj();
        // 分享网页
        weiboMessage.mediaObject = shareController.getWebpageObj(shareBean);

        // 初始化微博的分享消息
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the transaction id, so each request gets a
        // distinct value.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // 发送请求消息到微博，唤起微博分享界面
        isShareSent = true;
        mWeiboShareAPI.sendRequest(this, request);
    }

    private Handler shareHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 shows the load dialog. Messages 5 and 6 close quietly. Message 7 shows the
            // BaseJson message from msg.obj. Messages 4 and 8 show the unknown-error and timeout
            // strings. Every case except 1 and 3 dismisses the dialog and finishes the activity.
            switch (msg.what) {
                case 1:
                    loadDialog.loadDialogShow();
                    break;
                case 5:
                case 6:
                    loadDialog.loadDialogDismiss();
                    ActivityUtils.finishActivity(ShareActivity.this);
                    break;
                case 7:
                    ToastUtils.show(ShareActivity.this, ((BaseJson) msg.obj).getMsg());
                    loadDialog.loadDialogDismiss();
                    ActivityUtils.finishActivity(ShareActivity.this);
                    break;
                case 3:
                    // msg.obj must be a JSON string here; a parse failure finishes the activity
                    // without showing anything to the user.
                    try {
                        PresetBean bean = JsonUtils.parseToObjectBean(
                                (String) msg.obj, PresetBean.class);
                        share(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ActivityUtils.finishActivity(ShareActivity.this);
                    }
                    break;
                case 4:
                    loadDialog.loadDialogDismiss();
                    ToastUtils.show(ShareActivity.this, ResourceUtils.getString(R.string.request_unknown_error));
                    ActivityUtils.finishActivity(ShareActivity.this);
                    break;
                case 8:
                    ToastUtils.show(ShareActivity.this, ResourceUtils.getString(R.string.request_timeout_error));
                    loadDialog.loadDialogDismiss();
                    ActivityUtils.finishActivity(ShareActivity.this);
                    break;
            }
            return true;
        }
    });
}
