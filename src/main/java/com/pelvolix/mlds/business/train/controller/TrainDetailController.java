/*
 * Lets a user withdraw a class application from TrainDetailTabActivity. requestCancleApply asks
 * for a reason in an input dialog, checks the network, and sends the reason with the class id to
 * train/class/cancelApply. The reply arrives on cancelApplyHandler, which drives the activity's
 * loading dialog and passes any result other than empty or "0" to setCancleApplyStatus.
 */
package com.pelvolix.mlds.business.train.controller;

import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

public class TrainDetailController {

    private TrainDetailTabActivity activity;

    public TrainDetailController(TrainDetailTabActivity activity) {
        this.activity = activity;
    }

    public void requestCancleApply(final String class_id){
        DialogUtil.showInputDia(activity,
                ZXYApplication.mContext.getString(R.string.train_cancle_apply_hint),
                1,
                "", new DialogUtil.DiaOper() {

                    @Override
                    public void positive(String text) {
                        // An empty reason stops here with a prompt, so no request is sent.
                        if (StringUtils.isEmpty(text)) {
                            ToastUtils.show(activity,
                                    ResourceUtils.getString(
                                            R.string.train_class_cancel_apply));
                            return;
                        }
                        // Without a network, only a toast is shown and nothing is sent.
                        if(PhoneUtils.isNetworkOk(activity))
                            RequestTask.task(RequestTask.getUrl("train/class/cancelApply"),
                                    RequestParams.getcancelApply(class_id, text),
                                    cancelApplyHandler);
                        else ToastUtils.show(activity,
                                ResourceUtils.getString(R.string.common_network_wrong));
                    }

                    @Override
                    public void negative(String text) {

                    }
                });
    }


    /**
     * The Callback constructor binds this Handler to the looper of the thread that constructs the
     * controller, so that thread must have one.
     */
    private Handler cancelApplyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:// 请求中
                    activity.loadDialog.loadDialogShow();
                    break;

                case 3:// 请求成功
                    // The loading dialog is dismissed before parsing, so it closes even when
                    // parsing throws.
                    activity.loadDialog.loadDialogDismiss();
                    try {
                        String result =
                                JsonUtils.getKeyResult(
                                        (String) msg.obj, "result");

                        // An empty or "0" result shows the server's msg text and leaves the
                        // activity's status untouched; this break leaves the whole switch.
                        if (StringUtils.isEmpty(result) || result.equals("0")){
                            ToastUtils.show(activity,
                                    JsonUtils.getKeyResult((String) msg.obj, "msg"));
                            break;
                        }

                        activity.setCancleApplyStatus(result);

                    } catch (Exception e) {
                        // Any exception while reading the reply, such as msg.obj not being a
                        // String, ends in the generic error toast.
                        ToastUtils.show(activity,
                                ResourceUtils.getString(
                                        R.string.request_unknown_error));
                    }
                    break;

                case 4:// 请求失败
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(activity, ResourceUtils.getString(
                            R.string.request_unknown_error));
                    break;

                case 7:// 请求出错

                    activity.loadDialog.loadDialogDismiss();
                    // For this code, msg.obj must be a BaseJson; its message is shown as is.
                    ToastUtils.show(activity, ((BaseJson)msg.obj).getMsg());
                    break;

                default:
                    break;

            }
            // Returning true marks every message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    });
}
