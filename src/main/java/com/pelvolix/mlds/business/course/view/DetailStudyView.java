/*
 * Drives the bottom apply button on the course detail screen. `showView` records a status and
 * picks the label. `onClick` filters the not-authorized and applying states, then checks the
 * network before calling `TabBottomController.requestStudy` with `studyHandler`. The handler shows
 * or dismisses the loading dialog. On a result string, `applyStudySuccess` parses apply status,
 * register id and abandon flag. It writes each one to both the activity's detail bean and the
 * static `categoryBean`, then updates the button and tabs by status.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.pelvolix.mlds.business.course.controller.TabBottomController;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRoundButton;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * 课程详情页底部的报名学习按钮 所属Activity：CourseDetailActivity
 */
public class DetailStudyView extends SkinRoundButton implements View.OnClickListener {

    private CourseDetailActivity activity;
    /**
     * Last status passed to `showView`; `onClick` reads it to decide whether a request may be
     * sent.
     */
    private int studyStatus;

    public DetailStudyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Outside `CourseDetailActivity`, `activity` stays null and no click listener is attached.
        if (!(context instanceof CourseDetailActivity)) {
            return;
        }
        activity = (CourseDetailActivity) context;
        setOnClickListener(this);
        setVisibility(View.GONE);
    }

    /**
     * 按报名状态显示按钮：0 未授权、1 未报名、2 报名中、3 重新报名
     */
    public void showView(int status) {
        studyStatus = status;
        setVisibility(View.VISIBLE);
        // Any status other than the three named cases, including not-yet-applied, falls to the
        // default apply label.
        switch (status) {
            case CourseDetailActivity.STUDY_STATUS_NOAUTHOR:
                setText(activity.preStr(R.string.course_x_study_noauthor));
                break;
            case CourseDetailActivity.STUDY_STATUS_APPLYING:
                setText(activity.preStr(R.string.course_x_study_applying));
                break;
            case CourseDetailActivity.STUDY_STATUS_REAPPLY:
                setText(activity.preStr(R.string.course_x_study_reapply));
                break;
            default:
                setText(activity.preStr(R.string.course_detail_bottom_study_status_noapply));
                break;
        }
    }

    public void hideView() {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (studyStatus == CourseDetailActivity.STUDY_STATUS_NOAUTHOR) {
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_noauthor_hint));
            return;
        }
        if (studyStatus == CourseDetailActivity.STUDY_STATUS_APPLYING) {
            ToastUtils.show(activity, activity.preStr(R.string.course_x_study_applying));
            return;
        }
        // Checked after the status checks, so blocked states get their own toast even when
        // offline.
        if (!PhoneUtils.isNetworkOk(activity)) {
            ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        activity.getController().getTabBottomController()
                .requestStudy(activity.getDetailBean().getCourse_id(), studyHandler);
    }

    /**
     * 报名成功后更新课程状态与界面
     */
    private void applyStudySuccess(String t) {
        TabBottomController controller = activity.getController().getTabBottomController();
        // Each field is set on the detail bean first and then copied from it to `categoryBean`, so
        // both hold the same parsed values.
        int status = controller.parseApplyStatus(t);
        activity.getDetailBean().setApply_status(status);
        CourseDetailActivity.categoryBean.setApply_status(status);
        activity.getDetailBean().setRegister_id(controller.parseRegister_id(t));
        CourseDetailActivity.categoryBean.setRegister_id(activity.getDetailBean().getRegister_id());
        activity.getDetailBean().setCan_abandon(controller.parseCan_abandon(t));
        CourseDetailActivity.categoryBean.setCan_abandon(activity.getDetailBean().getCan_abandon());
        // On a completed application the exam status is also parsed. The button is hidden, study
        // and exam status are reinitialized, and the directory tab is refreshed.
        if (status == CourseDetailActivity.STUDY_STATUS_APPLYED) {
            activity.getDetailBean().setExam_status(controller.parseExamStatus(t));
            CourseDetailActivity.categoryBean.setExam_status(activity.getDetailBean().getExam_status());
            hideView();
            activity.getController().initStudyStatus();
            activity.getController().initCourseExamStatus();
            activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.course.view.DetailDirView");
            ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_success));
        } else if (status == CourseDetailActivity.STUDY_STATUS_APPLYFAIL) {
            // A failed application is shown as the reapply label, not the fail status itself.
            showView(CourseDetailActivity.STUDY_STATUS_REAPPLY);
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_bottom_study_status_applyfail));
        } else {
            // Any other status, such as applying, is shown directly with its own label.
            showView(status);
        }
    }

    /**
     * The callback returns true for every message, so `what` codes not listed here are consumed
     * and ignored.
     */
    private Handler studyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    activity.loadDialog.loadDialogShow();
                    break;
                case 3:
                    activity.loadDialog.loadDialogDismiss();
                    // `msg.obj` is the raw response string that `applyStudySuccess` parses.
                    applyStudySuccess((String) msg.obj);
                    break;
                case 4:
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_fail));
                    break;
                case 7:
                    activity.loadDialog.loadDialogDismiss();
                    // For code 7, `msg.obj` is a `BaseJson` whose message is shown as given.
                    ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
                    break;
            }
            return true;
        }
    });
}
