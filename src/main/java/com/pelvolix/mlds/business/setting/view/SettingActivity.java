/*
 * Settings screen. initEvent sets the title and routes four buttons to this activity's onClick,
 * which branches on the clicked view's id. Password opens another screen. Update starts a
 * background check whose handler reacts to only one message code. Logout sends a request, calls
 * re-login and closes. Exit closes with RESULT_OK for the caller to act on.
 */
package com.pelvolix.mlds.business.setting.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvolix.mlds.business.main.controller.LoadCheckUpdata;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

/**
 * 设置：修改密码、检查更新、退出登录、退出应用（返回 RESULT_OK，由主界面以请求码 60003 退出应用）
 */
public class SettingActivity extends SimpleActivity {

    @Override
    public int getLayout() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initEvent() {
        title = getString(R.string.shell_setting);
        findViewById(R.id.setting_password).setOnClickListener(this);
        findViewById(R.id.setting_update).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
        findViewById(R.id.setting_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_password) {
            ActivityUtils.startActivity(this, UpdataPasswordActivity.class);
        } else if (id == R.id.setting_update) {
            // The check runs on a new thread. The Handler is built here on the UI thread, so
            // handleMessage and the toast run on the UI thread. Only what == 3 shows a toast, and
            // returning true marks every message as handled.
            new Thread(new LoadCheckUpdata(this, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 3) ToastUtils.show(SettingActivity.this, R.string.shell_no_update);
                    return true;
                }
            }), PreferencesDB.getInstance().getForceUpdate())).start();
        } else if (id == R.id.setting_logout) {
            // The logout request gets a bare Handler, so its reply is not acted on. reLogin and
            // finish run right after, without waiting for that reply.
            RequestTask.task(RequestTask.getUrl(UrlConstants.METHOD_LOGINOUT), RequestParams.getLoginOut(), new Handler());
            RequestTask.reLogin();
            finish();
        } else if (id == R.id.setting_exit) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
