/*
 * Verifies the user's identity with a password before opening SetPwdActivity. The "type" extra
 * from the launching intent is passed on to SetPwdActivity unchanged. Tapping the verify button
 * with non-empty input shows the load dialog and posts the encrypted input to mall/checkIdentity.
 * verifyIdHandler hands the response to parseJsonForVerify: result "1" opens SetPwdActivity and
 * finishes this screen, and "0" or an empty result shows a failure toast. Each of these paths,
 * like the offline and error paths, dismisses the dialog.
 */
package com.pelvolix.mlds.business.maket.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.business.maket.view.setpwd.SetPwdActivity;
import com.pelvolix.mlds.common.base.model.skin.view.SkinButton;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.DESUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.Map;

public class VerifyIdActivity extends MaketBaseActivity {

    private View baseView;
    private EditText verifyIdPwdEt;
    private SkinButton idVerifyBtn;
    /**
     * Read in onCreate and only forwarded to SetPwdActivity. It is null when the intent has no
     * such extra.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        setContentView(baseView);
        init();
    }

    private void init() {
        // findView must come first, because the button, edit text and title steps use those views.
        // initDialog creates the loadDialog that the click handler shows.
        findView();
        initTitle();
        initButton();
        initEditText();
        initDialog();
    }

    private void initEditText() {
        EmojiFilter.filtEmojiEditText(this,verifyIdPwdEt);
    }

    private void initDialog() {
        loadDialog = new BaseLoadDialog();
        loadDialog.createLoadDialog(this);
        loadDialog.loadHint(ResourceUtils.getString(R.string.commit_loading));
    }

    private void initButton() {
        idVerifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before NetRequest, so NetRequest must dismiss it itself when
                // offline.
                if(!TextUtils.isEmpty(verifyIdPwdEt.getText())){
                    loadDialog.loadDialogShow();
                    NetRequest();
                }else{
                    ToastUtils.show(VerifyIdActivity.this,ResourceUtils.getString(R.string.verify_input_pwd));
                }
            }
        });
    }

    private void NetRequest() {

        String url = RequestTask.getUrl("mall/checkIdentity");
        if (PhoneUtils.isNetworkOk(this)) {
            // The raw input is read only after the network check.
            final String pwd = String.valueOf(verifyIdPwdEt.getText());
            Map<String ,Object> params = BaseRequestParams.sidParams();
            // password is sent DES-encrypted
            params.put("password", DESUtils.encryptStr(pwd, "YOUR_KEY"));

            RequestTask.task(url, params, verifyIdHandler);
        } else {
            ToastUtils.show(this,ResourceUtils.getString(R.string.common_network_wrong));
            loadDialog.loadDialogDismiss();
        }
    }

    /**
     * Only success and error act here. Errors just close the dialog, so no failure toast is shown
     * on that path.
     */
    private MallHandler verifyIdHandler =new MallHandler() {

        @Override
        protected void handlerStart() {

        }

        @Override
        public void handlerSuc(String s) {

            parseJsonForVerify(s);

        }

        @Override
        protected void handlerCache() {

        }

        @Override
        protected void handlerError() {
            if (loadDialog != null) {
                loadDialog.loadDialogDismiss();
            }
        }

        @Override
        protected void handlerNewData() {

        }
    };

    private void parseJsonForVerify(String result) {
        // A "result" of "0" fails and stops, and "1" moves on to SetPwdActivity. Any other
        // non-empty value only closes the dialog. An empty or missing value is treated as a
        // failure.
        String verify = JsonUtils.getKeyResult(result, "result");
        if (!TextUtils.isEmpty(verify)) {
            if ("0".equals(verify)) {
                ToastUtils.show(this, ResourceUtils.getString(R.string.verify_failed));
                loadDialog.loadDialogDismiss();
                return;
            } else if ("1".equals(verify)) {

                Intent intent =new Intent(this,SetPwdActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
                // Finishes so that going back from SetPwdActivity does not return here. The dialog
                // is still dismissed on the following lines.
                finish();

                ToastUtils.show(this,ResourceUtils.getString(R.string.verify_success));
            }
            loadDialog.loadDialogDismiss();
        } else {
            ToastUtils.show(this, ResourceUtils.getString(R.string.verify_failed));
            loadDialog.loadDialogDismiss();
        }
    }

    private void initTitle() {
        maketTitleNameTv.setText(ResourceUtils.getString(R.string.verify_ID));
    }

    private void findView() {
        verifyIdPwdEt = (EditText) findViewById(R.id.verify_id_pwd_et);
        idVerifyBtn = (SkinButton) findViewById(R.id.id_verify_btn);
    }

    @Override
    public View getLayout() {
        // Inflated here for onCreate's setContentView, so baseView must be set before that call.
        baseView = InflaterUtils.inflater(this, R.layout.verifyid_layout);
        return baseView;
    }
}
