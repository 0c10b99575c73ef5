/*
 * Collects a new exchange password twice and submits it. The click handler rejects an empty entry
 * or a mismatch with a toast, and only then does commit send the password with the session params
 * and the type extra. The password is encrypted with DESUtils.encryptStr before it is put into the
 * request. The loading dialog covers the request. The screen closes with a success toast unless
 * the server's result is "0".
 */
package com.pelvolix.mlds.business.maket.view.setpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.DESUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 设置积分商城兑换密码（mall/resetUserPassword）：身份验证通过后进入，extra "type" 原样提交。
 */
public class SetPwdActivity extends MaketBaseActivity {
    private View baseView;
    private EditText pwdEt, pwdAgainEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        maketTitleNameTv.setText(R.string.set_pwd_title);
        pwdEt = (EditText) findViewById(R.id.set_pwd_et);
        pwdAgainEt = (EditText) findViewById(R.id.set_pwd_again_et);
        findViewById(R.id.set_pwd_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first field is checked for emptiness. An empty confirmation is caught
                // by the mismatch check instead.
                String pwd = String.valueOf(pwdEt.getText());
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.show(SetPwdActivity.this, ResourceUtils.getString(R.string.verify_input_pwd));
                } else if (!pwd.equals(String.valueOf(pwdAgainEt.getText()))) {
                    ToastUtils.show(SetPwdActivity.this, ResourceUtils.getString(R.string.set_pwd_not_same));
                } else {
                    commit(pwd);
                }
            }
        });
    }

    private void commit(String pwd) {
        Map<String, Object> params = BaseRequestParams.sidParams();
        // The type extra is forwarded unchanged. If it is absent, null is put into the params.
        params.put("type", getIntent().getStringExtra("type"));
        // The plain password is not added to the params, only DESUtils' output.
        params.put("password", DESUtils.encryptStr(pwd, "YOUR_KEY"));
        RequestTask.task(RequestTask.getUrl(UrlConstants.MALL_RESET_PWD), params, new MallHandler() {
            @Override
            protected void handlerStart() {
                loadDialog.loadDialogShow();
            }

            @Override
            public void handlerSuc(String result) {
                // Only "0" counts as failure, and the screen stays open for a retry.
                if ("0".equals(JsonUtils.getKeyResult(result, "result"))) {
                    ToastUtils.show(SetPwdActivity.this, ResourceUtils.getString(R.string.commit_failed));
                } else {
                    ToastUtils.show(SetPwdActivity.this, ResourceUtils.getString(R.string.set_pwd_suc));
                    finish();
                }
            }

            @Override
            protected void handlerCache() {
            }

            // Errors leave both entries in place after MallHandler's toast.
            @Override
            protected void handlerError() {
            }

            @Override
            protected void handlerNewData() {
                // Dismissed on the end message whether the result was success or failure.
                loadDialog.loadDialogDismiss();
            }
        });
    }

    @Override
    public View getLayout() {
        baseView = InflaterUtils.inflater(this, R.layout.set_pwd_layout);
        return baseView;
    }
}
