/*
 * Chooses the label, clickability and color of a class's action button, and shows or hides the
 * pre-exam header. These come from the class status, user status, audit flag, class type and
 * cancel status of a TrainClassDetail. displayBtnStatus picks a branch by class status and, in the
 * sign-up case, hands the user status to displayBtn. Every label is applied through the inherited
 * dispalyBtnOpt. The predicates compare a user status with single-digit codes, and the
 * class-status tests come from TrianClassStatesManage.
 */
package com.pelvolix.mlds.business.train.controller;

import android.view.View;
import android.widget.Button;

import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

public class TrainClassRoleManage extends StatusManage {

    public static void displayBtnStatus(Button button, TrainClassDetail detail) {
        // Class status "2", or "3" with audit flag "1" and class type "1", uses the full
        // user-status table. Any class status outside "2", "3" and "4" leaves the button
        // unchanged.
        if (TrianClassStatesManage.isSignUp(detail.getClass_status())
                || ("3".equals(detail.getClass_status()) && "1".equals(detail.getAudit_flag())&&"1".equals(detail.getClass_type()))){//申请中
            // A blank user status only toasts and returns without touching the button, which keeps
            // displayBtn's switch from ever seeing null.
            if (StringUtils.isBlank(detail.getUser_status())) {
                ToastUtils.showLong("异常：用户状态为空");
                return;
            }

            displayBtn(button, detail);
        } else if (StringUtils.isEquals(detail.getClass_status(), "3")) {//进行中
            if ("1".equals(detail.getAudit_flag())&&"1".equals(detail.getClass_type()))
                dispalyBtnOpt(button, R.string.want_signup, true);
            else {
                // Outside the audited case, codes "4", "5", "6", "7" and "9" get their own
                // disabled labels. Any other code, including a missing one, shows a disabled
                // started label.
                String user_status = detail.getUser_status() == null ? "" : detail.getUser_status();
                // Switching on a String requires a non-null user status, so a missing one is taken as empty.
                switch (user_status) {

                    case "4":
                        dispalyBtnOpt(button, R.string.train_status_refusal, false);
                        break;
                    case "5":
                        dispalyBtnOpt(button, R.string.train_status_give_up, false);
                        break;
                    case "6":// 预考中
                        // In this branch the class status is always "3", so the label is
                        // train_status_start.
                        dispalyBtnOpt(button, "3".equals(detail.getClass_status())
                                ? R.string.train_status_start : R.string.train_status_applying,
                                false);
                        break;
                    case "7":// 再次预考
                    dispalyBtnOpt(button, "3".equals(detail.getClass_status())
                                    ? R.string.train_status_start : R.string.train_status_applying,
                            false);
                        break;
                    case "9":// 无资格
                        dispalyBtnOpt(button, R.string.train_status_no_qualification,
                            false);
                        break;
                    default:
                        dispalyBtnOpt(button, R.string.train_status_start, false);
                }
            }

        } else if (StringUtils.isEquals(detail.getClass_status(), "4"))//已结束
            dispalyBtnOpt(button, R.string.train_status_end, false);
    }

    /**
     * Reached only with a non-blank user status and class status "2" or "3"; the class status
     * decides the label for codes "6" and "7".
     */
    private static void displayBtn(Button button, TrainClassDetail detail) {

        String user_status = detail.getUser_status();
        switch (user_status) {
            // "0" falls through to "8", so both show an enabled sign-up button, the same pair that
            // isNotSignUp accepts.
            case "0":// 未报名

            case "8":// 给可以再报名的状态 改变按钮
                dispalyBtnOpt(button, R.string.want_signup, true);
                break;
            case "1":// 待确认
                dispalyBtnOpt(button, R.string.train_status_confirm, true);
                break;
            case "2":// 申请中
                // A pending or accepted cancellation disables the button as given up; otherwise an
                // enabled cancel-sign-up button is shown.
                if ("2".equals(detail.getCancel_status())//取消报名审核
                        || "3".equals(detail.getCancel_status()))//取消报名通过
                    dispalyBtnOpt(button, R.string.train_status_give_up, false);
                else
                    dispalyBtnOpt(button,
                            R.string.train_status_cancel_sign_up,
                            true);
                break;
            case "3":// 申请通过
                // Example: user status "3" with cancel status "3" shows an enabled sign-up button
                // again. Cancel status "4" shows a disabled refusal label, and any other cancel
                // status leaves cancel enabled.
                if ("2".equals(detail.getCancel_status()))//取消报名审核
                    dispalyBtnOpt(button, R.string.train_status_cancel_sign_up_cheking, false);
                else if ("3".equals(detail.getCancel_status()))//取消报名通过
                    dispalyBtnOpt(button, R.string.want_signup, true);
                else if ("4".equals(detail.getCancel_status()))//取消报名拒绝
                    dispalyBtnOpt(button, R.string.train_status_passed_cancle_refusal, false);
                else
                    dispalyBtnOpt(button,
                            R.string.train_status_cancel_sign_up, true);
                break;
            case "4":// 拒绝
                dispalyBtnOpt(button, R.string.train_status_refusal, false);
                break;
            case "5":// 放弃
                dispalyBtnOpt(button, R.string.train_status_give_up, false);
                break;
            case "6":// 待预考
                dispalyBtnOpt(button,
                        "3".equals(detail.getClass_status())
                                ? R.string.train_status_start : R.string.train_status_applying ,
                        false);
                break;
            case "7":// 再次预考
                dispalyBtnOpt(button,
                        "3".equals(detail.getClass_status())
                                ? R.string.train_status_start : R.string.train_status_applying ,
                        false);
                break;
            case "9":// 无资格
                dispalyBtnOpt(button,
                        R.string.train_status_no_qualification ,
                        false);
                break;
            default:
                // An unknown code is shown in a toast, and the button keeps whatever it displayed
                // before.
                ToastUtils.showLong("异常：用户状态 " + detail.getUser_status());
        }
    }

    /**
     * 初始化 预考
     */
    public static void showPreExamStatus(View headerView, Button baseMLDSButton, TrainClassDetail detail) {

        // The header appears only for class status "2" or "3", a non-empty pre_exam_id and user
        // status "6" or "7"; every other case hides it.
        if (TrianClassStatesManage.isSignUp(detail.getClass_status())
                || "3".equals(detail.getClass_status())) {
            if (StringUtils.isEmpty(detail.getPre_exam_id()))
                headerView.setVisibility(View.GONE);//未设置预考
            else {
                // The button text is set only when the header is made visible, so a hidden header
                // keeps any earlier text.
                if (isPreExam(detail.getUser_status())) {
                    headerView.setVisibility(View.VISIBLE);//未报名 ||未预考
                    baseMLDSButton.setText(ResourceUtils.getString(R.string.train_begin_pre_exam_btn));
                } else if (isPreExamAgain(detail.getUser_status())) {
                    headerView.setVisibility(View.VISIBLE);//未报名 ||再次预考
                    baseMLDSButton
                            .setText(ResourceUtils.getString(R.string.train_begin_pre_exam_again_btn));
                }else
                    headerView.setVisibility(View.GONE);
            }
        } else
            headerView.setVisibility(View.GONE);//未报名 ||已结束
    }

    public static boolean isNotSignUp(String user_status) {
        // Accepts "0" and "8", the two codes that displayBtn treats as not yet signed up.
        return StringUtils.isEquals("0", user_status) || StringUtils.isEquals("8", user_status);
    }

    public static boolean isWaitConfirm(String user_status) {
        return StringUtils.isEquals("1", user_status);
    }

    private static boolean isCheck(String user_status) {
        return StringUtils.isEquals("2", user_status);
    }

    public static boolean isPass(String user_status) {
        return StringUtils.isEquals("3", user_status);
    }

    private static boolean isRefusal(String user_status) {
        return StringUtils.isEquals("4", user_status);
    }

    private static boolean isGiveUp(String user_status) {
        return StringUtils.isEquals("5", user_status);
    }

    private static boolean isPreExam(String user_status) {
        return StringUtils.isEquals("6", user_status);
    }

    private static boolean isPreExamAgain(String user_status) {
        return StringUtils.isEquals("7", user_status);
    }
}
