/*
 * Reset-password screen. The org field is prefilled with the last saved organisation, the code
 * button sends a verification-code request, and the confirm button sends a reset request with org,
 * phone, code and new password. Each request gets its own ResultHandler, whose reset flag decides
 * whether success only shows a toast or returns the entered values to the caller with RESULT_OK
 * and closes the screen.
 */
package com.pelvolix.mlds.business.main.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

/**
 * 忘记密码：输入机构和安全手机号，获取验证码后设置新密码；成功后把机构、手机号、新密码返回登录页
 */
public class InputAccoutMsgActivity extends SimpleActivity {
    private EditText orgEdit, phoneEdit, codeEdit, pwdEdit;

    @Override
    public int getLayout() {
        return R.layout.main_activity_find_pwd;
    }

    @Override
    protected void initView() {
        title = getString(R.string.shell_find_pwd);
        orgEdit = (EditText) findViewById(R.id.find_org_edit);
        phoneEdit = (EditText) findViewById(R.id.find_phone_edit);
        codeEdit = (EditText) findViewById(R.id.find_code_edit);
        pwdEdit = (EditText) findViewById(R.id.find_password_edit);
        // Only a prefill; the user may edit it before requesting a code.
        orgEdit.setText(PreferencesDB.getInstance().getLastSaveOrg());
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.find_code_btn).setOnClickListener(this);
        findViewById(R.id.find_sure_btn).setOnClickListener(this);
    }

    /**
     * Input is trimmed, so a field holding only spaces counts as empty.
     */
    private String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Org and phone are checked for both buttons, so neither request is sent without them.
        if (StringUtils.isEmpty(text(orgEdit)) || StringUtils.isEmpty(text(phoneEdit))) {
            ToastUtils.show(this, R.string.shell_find_pwd_input_hint);
            return;
        }
        if (v.getId() == R.id.find_code_btn) {
            RequestTask.task(RequestTask.getUrl(UrlConstants.METHOD_REGISTER_GET_CODE),
                    RequestParams.getCodeParams(text(phoneEdit), text(orgEdit)), new ResultHandler(false));
        } else if (v.getId() == R.id.find_sure_btn) {
            // Code and password are needed only for the reset request.
            if (StringUtils.isEmpty(text(codeEdit)) || StringUtils.isEmpty(text(pwdEdit))) {
                ToastUtils.show(this, R.string.shell_find_pwd_input_hint);
                return;
            }
            RequestTask.task(RequestTask.getUrl(UrlConstants.METHOD_RESET_PWD_BY_PHONE),
                    RequestParams.getFindPwdByPhoneParams(text(orgEdit), text(phoneEdit), text(codeEdit), text(pwdEdit)),
                    new ResultHandler(true));
        }
    }

    /** 3 成功；4/7/8 失败（7 带服务器的提示） */
    private class ResultHandler extends Handler {
        /**
         * false for the code request, true for the reset request.
         */
        private boolean reset;

        ResultHandler(boolean reset) {
            this.reset = reset;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                // Success of a code request only confirms the sending; the screen stays open.
                if (!reset) {
                    ToastUtils.show(InputAccoutMsgActivity.this, R.string.shell_find_pwd_code_sent);
                    return;
                }
                // The "org", "phone" and "password" extras are read from the fields when success
                // arrives, so edits made while the request was pending are what gets returned.
                Intent data = new Intent();
                data.putExtra("org", text(orgEdit));
                data.putExtra("phone", text(phoneEdit));
                data.putExtra("password", text(pwdEdit));
                setResult(RESULT_OK, data);
                finish();
            } else if (msg.what == 7 && msg.obj instanceof BaseJson) {
                ToastUtils.show(InputAccoutMsgActivity.this, ((BaseJson) msg.obj).getMsg());
            } else if (msg.what == 4 || msg.what == 8) {
                ToastUtils.show(InputAccoutMsgActivity.this, R.string.common_request_exception);
            }
        }
    }
}
