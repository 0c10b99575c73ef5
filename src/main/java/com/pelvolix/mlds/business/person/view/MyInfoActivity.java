package com.pelvolix.mlds.business.person.view;

import android.widget.ImageView;

import com.pelvolix.mlds.business.person.bean.UserInfo;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.sfy.mlds.business.main.R;

/**
 * 个人基本信息（"serializeEntity" 为 UserInfo）：头像、姓名、性别、部门、职位、电话、邮箱、简介
 */
public class MyInfoActivity extends SimpleActivity {

    @Override
    public int getLayout() {
        return R.layout.person_my_info;
    }

    @Override
    protected void initEvent() {
        title = getString(R.string.shell_my_info);
        UserInfo info = (UserInfo) getIntent().getSerializableExtra("serializeEntity");
        if (info == null) return;
        UserInfoController.loadingUserInfoUrl((ImageView) findViewById(R.id.info_head), info.getHead_photo());
        getTextView(R.id.info_name).setText(info.getName());
        getTextView(R.id.info_sex).setText(info.getSex());
        getTextView(R.id.info_org).setText(info.getOrg_name());
        getTextView(R.id.info_position).setText(info.getPosition());
        getTextView(R.id.info_phone).setText(info.getPhone());
        getTextView(R.id.info_email).setText(info.getEmail());
        getTextView(R.id.info_synopsis).setText(info.getSynopsis());
    }
}
