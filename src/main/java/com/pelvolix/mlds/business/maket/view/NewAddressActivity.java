/*
 * Fills in and submits one shipping address form. The intent's addresstype chooses between add and
 * edit mode. In edit mode, a serialized AddressBean pre-fills the fields and address_id names the
 * record to update. save checks the required fields, builds the session params, and picks the
 * update or add URL from the same flag. The loading dialog shows on the start message and closes
 * on the end message. A success message closes the screen unless the server's result is "0", and
 * AddressActivity then reloads in onRestart.
 */
package com.pelvolix.mlds.business.maket.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.bean.AddressBean;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 新增（mall/addAddress）或编辑（extra "addresstype" 为 1，"bean"、"address_id"；mall/updateAddress）收货地址。
 */
public class NewAddressActivity extends MaketBaseActivity {
    private View baseView;
    private EditText nameEt, phoneEt, addressEt, postCodeEt;
    /**
     * Set once from addresstype. Any value other than 1, or a missing extra, means add.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        nameEt = (EditText) findViewById(R.id.new_address_name_et);
        phoneEt = (EditText) findViewById(R.id.new_address_phone_et);
        addressEt = (EditText) findViewById(R.id.new_address_address_et);
        postCodeEt = (EditText) findViewById(R.id.new_address_post_code_et);
        isEdit = getIntent().getIntExtra("addresstype", 0) == 1;
        maketTitleNameTv.setText(isEdit ? R.string.address_edit_title : R.string.address_new_title);
        AddressBean bean = (AddressBean) getIntent().getSerializableExtra("bean");
        // An edit intent without a bean opens with empty fields, but the update still uses
        // address_id.
        if (isEdit && bean != null) {
            nameEt.setText(bean.getName());
            phoneEt.setText(bean.getPhone());
            addressEt.setText(bean.getAddress());
            postCodeEt.setText(bean.getPost_code());
        }
        findViewById(R.id.new_address_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Name, phone and address are required. The postcode may be left empty and is then sent as
        // an empty string.
        if (TextUtils.isEmpty(nameEt.getText()) || TextUtils.isEmpty(phoneEt.getText()) || TextUtils.isEmpty(addressEt.getText())) {
            ToastUtils.show(this, ResourceUtils.getString(R.string.address_input_empty));
            return;
        }
        Map<String, Object> params = BaseRequestParams.sidParams();
        params.put("name", nameEt.getText().toString());
        params.put("phone", phoneEt.getText().toString());
        params.put("address", addressEt.getText().toString());
        params.put("post_code", postCodeEt.getText().toString());
        if (isEdit) {
            // In edit mode, a missing address_id extra puts null into the params.
            params.put("address_id", getIntent().getStringExtra("address_id"));
        }
        RequestTask.task(RequestTask.getUrl(isEdit ? UrlConstants.MALL_UPDATE_ADDRESS : UrlConstants.MALL_ADD_ADDRESS), params, new MallHandler() {
            @Override
            protected void handlerStart() {
                loadDialog.loadDialogShow();
            }

            @Override
            public void handlerSuc(String result) {
                // Only an explicit "0" counts as failure and keeps the form open. Any other value
                // counts as success and closes it.
                if ("0".equals(JsonUtils.getKeyResult(result, "result"))) {
                    ToastUtils.show(NewAddressActivity.this, ResourceUtils.getString(R.string.commit_failed));
                } else {
                    finish();
                }
            }

            @Override
            protected void handlerCache() {
            }

            // On error the form stays open with its entries for another try, after MallHandler's
            // toast.
            @Override
            protected void handlerError() {
            }

            @Override
            protected void handlerNewData() {
                // Dismissed on the end message, which MallHandler handles apart from the success
                // and error messages.
                loadDialog.loadDialogDismiss();
            }
        });
    }

    @Override
    public View getLayout() {
        baseView = InflaterUtils.inflater(this, R.layout.new_address_layout);
        return baseView;
    }
}
