/*
 * Checks the server's update date and, when it has changed, starts LoginOrgHandler with the same
 * load dialog. The constructor stores the activity, dialog and caller handler, then sends one
 * request. Replies come back to the handler field, which is initialized before the constructor
 * body runs, so it exists when sendRequest passes it on. A failure, an empty body or an unchanged
 * date sends an empty message to uiHandler when one was given.
 */
package com.pelvolix.mlds.business.main.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestTask;

public class LoginUpgradeHandler {

    private Activity context;
    private Handler uiHandler;
    private BaseLoadDialog loadDialog;
    public LoginUpgradeHandler(
            Activity context, BaseLoadDialog loadDialog, Handler uiHandler) {
        this.context = context;
        this.uiHandler = uiHandler;
        this.loadDialog = loadDialog;
        // Construction alone starts the request; with no network only a toast appears, and neither
        // the dialog nor uiHandler is touched.
        sendRequest();
    }

    private void sendRequest() {
        if (!PhoneUtils.isNetworkOk(context)) {
            ToastUtils.show(context,
                    ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        // 获取当前更新时间
        String url = "http://eclass.example/app/update-date.json";
        RequestTask.sourceTask(url, null, handler);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 1 shows the dialog with a loading hint, code 3 carries the response body as a
            // String in obj, and codes 4 and 7 share the failure path.
            switch (msg.what) {
                case 4:
                case 7:// 加载版本失败
                    loadDialog.loadDialogDismiss();
                    loadFailure();
                    if (uiHandler != null) {
                        // obtainMessage() with no arguments sends what 0 and no payload, so the
                        // caller only learns that this step ended, not how.
                        uiHandler.obtainMessage().sendToTarget();
                    }
                    break;
                case 8:// 连接超时
                    ToastUtils.show(context,
                            ResourceUtils.getString(R.string.request_timeout_error));
                    loadDialog.loadDialogDismiss();
                    break;
                case 1:
                    loadDialog.loadHint(ResourceUtils
                            .getString(R.string.main_login_load_config_txt));
                    loadDialog.loadDialogShow();
                    break;
                case 3:
                    doUpgradeInfo((String) msg.obj);
                    break;
            }
            return true;
        }
    });

    /**
     * request地址更新
     *
     * @param result 结果 <br>
     */
    private void doUpgradeInfo(String result) {
        // An empty body is handled as a failed load.
        if (StringUtils.isEmpty(result)) {
            loadDialog.loadDialogDismiss();
            loadFailure();
            if (uiHandler != null) {
                uiHandler.obtainMessage().sendToTarget();
            }
            return;
        }
        // 加载版本成功,记录服务器当前更新时间
        String serverUpdate = JsonUtils.getKeyResult(result, "date");
        // A stored date counts only while the stored update flag is true; loadFailure clears that
        // flag, so after one failed load the next reply reloads even if the date string is
        // unchanged.
        if (StringUtils.isEquals(PreferencesDB.getInstance()
                .getServerUpdate(), serverUpdate) &&
                PreferencesDB.getInstance().getIsUpdata()) {
            //版本相同。
            LogUtils.getLogger().d("--------->版本相同");
            if (uiHandler != null) {
                uiHandler.obtainMessage().sendToTarget();
            }
            loadDialog.loadDialogDismiss();
        } else {
            //版本不一致,有更新
            LogUtils.getLogger().d("--------->加载版本成功");
            // The date is saved before LoginOrgHandler starts, so the next launch compares against
            // it whatever that load does.
            PreferencesDB.getInstance().setServerUpdate(serverUpdate);
            //加载分支机构地址
            new LoginOrgHandler(context, loadDialog);
        }
    }

    private void loadFailure() {
        PreferencesDB.getInstance().setIsUpdata(false);
        ToastUtils.show(context, ResourceUtils.getString(R.string.mian_login_config_failure));
    }

}
