/*
 * Routes a tap on a training class to the right screen and classifies identity codes. intoDetail
 * builds a parameter map holding the class under "train_class_detail" plus an optional extra pair.
 * From the class's identity, class status, user status and sign-up flags, it then opens either
 * TrainDetailTabActivity with "entrance" set to "1" or TrainSignUpActivity. intoApple always opens
 * TrainSignUpActivity with "to_apply" set to true. isStudent, isLecturer and isAdministrator
 * compare an identity with "0", "1" and "2" through StringUtils.isEquals.
 */
package com.pelvolix.mlds.business.train.controller;

import android.app.Activity;

import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.pelvolix.mlds.business.train.view.TrainSignUpActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CurrentUserRoleManage {

    /**
     * 点击列表项 进入详情
     * @param mContext 当前活动
     * @param item 传入的对象
     */
    public static void intoDetail(Activity mContext,TrainClassDetail item){
        // Passes empty strings, so the extra key is skipped and only the class detail goes into
        // the map.
        intoDetail(mContext,item,"","");
    }


    /**
     * 点击列表项 进入详情
     *
     * @param mContext 当前活动
     * @param item 传入的对象
     */
    public static void intoDetail(Activity mContext, TrainClassDetail item, String otherKey, String otherValue) {

        Map<String, Object> param = new HashMap<>();
        // The extra pair is added only when a key is given, and it goes in before the class detail
        // is stored.
        if (!StringUtils.isEmpty(otherKey))
            param.put(otherKey, otherValue);
        param.put("train_class_detail", item);


        // Any identity other than "0" goes straight to the detail tabs with entrance "1".
        if (!isStudent(item.getIdentity())) {
            param.put("entrance", "1");
            ActivityUtils.startActivity(mContext, TrainDetailTabActivity.class, param);// 讲师/管理员权限 都显示管理员
        } else {
            if ("3".equals(item.getClass_status())) {//课程状态为开始
                String user_status = item.getUser_status();
                // Example: identity "0", user status "2", allow_others_join "Y", class type "2"
                // and is_signed "1". Every term in the parenthesised group is false, so the
                // sign-up page is skipped. As the user status is not "9", the detail tabs open.
                if("0".equals(item.getIdentity())
                        && !"3".equals(user_status) //已经报名通过了
                        && (
                        !"Y".equals(item.getAllow_others_join())
                                ||!"2".equals(item.getClass_type())
                                ||!"1".equals(item.getIs_signed())
                                || ("1".equals(item.getClass_type()))&& "1".equals(item.getAudit_flag())))

                    ActivityUtils.startActivity(mContext, TrainSignUpActivity.class, param);
                else{
                    if ("9".equals(user_status)) {//无资格 进入报名页面
                        ActivityUtils.startActivity(mContext, TrainSignUpActivity.class, param);
                    }else{
                        param.put("entrance", "1");
                        ActivityUtils.startActivity(mContext, TrainDetailTabActivity.class, param);
                    }
                }

            } else {//课程状态已经结束或未开始
                if ("0".equals(item.getIdentity())) {//学生
                    ActivityUtils.startActivity(mContext, TrainSignUpActivity.class, param);
                } else {//讲师 显示管理员
                    param.put("entrance", "1");
                    ActivityUtils.startActivity(mContext, TrainDetailTabActivity.class, param);
                }
            }
        }

    }

    /**
     * 是否是学生
     *
     * @param identity 身份
     * @return 是否
     */
    public static boolean isStudent(String identity) {
        return StringUtils.isEquals(identity, "0");
    }

    /**
     * 是否是讲师
     *
     * @param identity 身份
     * @return 是否
     */
    public static boolean isLecturer(String identity) {
        return StringUtils.isEquals(identity, "1");
    }

    /**
     * 是否是管理员
     *
     * @param identity 身份
     * @return 是否
     */
    public static boolean isAdministrator(String identity) {
        return StringUtils.isEquals(identity, "2");
    }

    /**
     * Unlike intoDetail, this ignores identity and status and only adds the "to_apply" flag
     * alongside the class.
     */
    public static void intoApple(Activity context, TrainClassDetail detail){
        Map<String, Object> param = new HashMap<>();
        param.put("train_class_detail", detail);
        param.put("to_apply", true);
        ActivityUtils.startActivity(context, TrainSignUpActivity.class, param);
    }

}
