/*
 * Fills the profile screen from a UserInfo passed as an intent extra and decides whether the head
 * image can be edited. The profile counts as the user's own when its id equals the id of the last
 * stored UserBean. In that case the head view gets the base view and shows the photo; otherwise
 * its click handler is cleared and the photo is only loaded for display. Activity results are
 * passed on to the head view so that photo results reach it.
 */
package com.pelvolix.mlds.business.person.view;

import android.content.Intent;

import com.pelvolix.mlds.business.person.bean.UserInfo;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.myview.imageview.PersonHeadView;
import com.sfy.mlds.business.main.R;

import org.litepal.crud.DataSupport;

/**
 * 个人基本信息（"serializeEntity" 为 UserInfo）：头像、姓名、性别、部门、职位、电话、邮箱、简介。
 * 本人的资料页里点头像可拍照、从相册选择（裁剪后上传）或查看大图。
 */
public class MyInfoActivity extends SimpleActivity {
    private PersonHeadView head;

    @Override
    public int getLayout() {
        return R.layout.person_my_info;
    }

    @Override
    protected void initEvent() {
        title = getString(R.string.shell_my_info);
        UserInfo info = (UserInfo) getIntent().getSerializableExtra("serializeEntity");
        // Without the extra nothing is filled and head stays null, which onActivityResult checks
        // for.
        if (info == null) return;
        head = (PersonHeadView) findViewById(R.id.info_head);
        // Requires a stored UserBean row, since findLast gives null when the table is empty.
        if (info.getMy_id() != null && info.getMy_id().equals(DataSupport.findLast(UserBean.class).getMy_id())) {
            head.setParentView(baseView);
            head.showHead(info.getHead_photo(), false);
        } else {
            head.setPersonOnClick(null);
            UserInfoController.loadingUserInfoUrl(head, info.getHead_photo());
        }
        getTextView(R.id.info_name).setText(info.getName());
        // 性别为代码：1 男，2 女
        getTextView(R.id.info_sex).setText("1".equals(info.getSex()) ? "男" : "2".equals(info.getSex()) ? "女" : info.getSex());
        getTextView(R.id.info_org).setText(info.getOrg_name());
        getTextView(R.id.info_position).setText(info.getPosition());
        getTextView(R.id.info_phone).setText(info.getPhone());
        getTextView(R.id.info_email).setText(info.getEmail());
        getTextView(R.id.info_synopsis).setText(info.getSynopsis());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skipped when initEvent returned early.
        if (head != null) head.onActivityResult(requestCode, resultCode, data);
    }
}
