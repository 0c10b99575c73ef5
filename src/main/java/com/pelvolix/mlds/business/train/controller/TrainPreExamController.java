/*
 * Runs the pre-exam actions of TrainSignUpActivity. beginPreExam starts the exam through an
 * ExamPagerController created for "train_pre_exam". abandonPreExam asks for confirmation in a
 * CenterPopupWindow before posting the train id to train/class/abandonTrainExam.
 * abadonPreExamHandler handles the abandon reply: it drives the activity's loading dialog and
 * calls setAbandonExamStatus only when the result is "1". Both actions check the network first and
 * only toast when it is down.
 */
package com.pelvolix.mlds.business.train.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvolix.mlds.business.train.view.TrainSignUpActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

public class TrainPreExamController {

    private TrainSignUpActivity activity;
    private ExamPagerController pagerController;

    public TrainPreExamController(TrainSignUpActivity activity) {
        this.activity = activity;
        // One pager controller is built with the controller and reused for every beginPreExam
        // call.
        pagerController = new ExamPagerController(activity, "train_pre_exam");
    }

    /**
     * 开始预考
     */
    public void beginPreExam(String pre_exam_id) {
        if(PhoneUtils.isNetworkOk(activity))
            pagerController.requesExamInfo(pre_exam_id,"0");//预考，开始考试 0
        else ToastUtils.show(activity,
                ResourceUtils.getString(R.string.common_network_wrong));
    }

    /**
     * 放弃预考
     * @param train_id
     */
    public void abandonPreExam(final String train_id){
        final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
        popupWindow.showPopup(popupWindow.getContentView());
        popupWindow.getContent().setText(ResourceUtils.getString(R.string.train_abandon_pre_exam_hint));
        popupWindow.getLeftBtn()
                .setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
        popupWindow.getRightBtn()
                .setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
        popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, the popup stays open and only a toast is shown, so the user
                // can confirm again; with a network, the popup is dismissed before sending.
                if(PhoneUtils.isNetworkOk(activity)) {
                    popupWindow.dismiss();
                    RequestTask.task(RequestTask.getUrl("train/class/abandonTrainExam"),
                            RequestParams.getAbandomTrainPreExam(train_id), abadonPreExamHandler);
                } else ToastUtils.show(activity,
                        ResourceUtils.getString(R.string.common_network_wrong));
            }
        });
    }

    /**
     * The Callback constructor binds this Handler to the looper of the thread that builds the
     * controller.
     */
    private Handler abadonPreExamHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:// 请求中
                    activity.loadDialog.loadDialogShow();
                    break;

                case 3:// 请求成功
                    // Dismissed first, so the loading dialog closes whatever the parse outcome.
                    activity.loadDialog.loadDialogDismiss();

                    try {
                        String result =
                                JsonUtils.getKeyResult(
                                (String) msg.obj, "result");
                        // Result "1" updates the activity and skips the toast; any other value
                        // shows the server's msg. If getKeyResult yields null, equals throws and
                        // the catch shows the generic error.
                        if(result.equals("1")){
                            activity.setAbandonExamStatus();
                            break;
                        }
                        ToastUtils.show(activity, JsonUtils.getKeyResult(
                                (String) msg.obj, "msg"));
                    } catch (Exception e) {
                        ToastUtils.show(activity,
                                ResourceUtils.getString(
                                        R.string.request_unknown_error));
                    }
                    break;

                // Codes 4 and 7 both close the loading dialog; 4 shows a fixed error, while 7
                // shows the server's text.
                case 4:// 请求失败

                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(activity, ResourceUtils.getString(
                            R.string.request_unknown_error));
                    break;

                case 7:// 请求出错

                    activity.loadDialog.loadDialogDismiss();
                    // For this code, msg.obj must be a BaseJson carrying the message to show.
                    ToastUtils.show(activity, ((BaseJson)msg.obj).getMsg());
                    break;

                default:
                    break;

            }
            // True marks every message as handled, including unknown codes.
            return true;
        }
    });
}
