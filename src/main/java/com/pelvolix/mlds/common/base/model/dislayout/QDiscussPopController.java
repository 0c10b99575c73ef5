/*
 * Sends a delete request for a discussion comment or reply and turns the response into a toast. On
 * success it calls back into the owning QDiscussPopup, which forwards the result to its listener.
 * Responses are processed by delHandler on the thread whose Looper it was created with.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

public class QDiscussPopController {

    private String ynType;
    private QDiscussPopup popup;
    private SimpleActivity activity;

    public QDiscussPopController(SimpleActivity activity,QDiscussPopup popup){
        this.activity = activity;
        this.popup = popup;
    }

    /**
     * A type of exactly "1" selects the comment endpoint; any other value selects the reply
     * endpoint. Both send the same parameters built from the id. A null type throws, because
     * equals is called on it.
     */
    public void requestionDel(String bussinessId,String bussioType){
        if (bussioType.equals("1")) {
            RequestTask.task(RequestTask.getUrl("sys/deleteComment"),
                    RequestParams.getOperateDel(bussinessId), delHandler);
        }else {
            RequestTask.task(RequestTask.getUrl("sys/deleteReply"),
                    RequestParams.getOperateDel(bussinessId), delHandler);
        }
    }


    /**
     * Handler(Callback) binds to the constructing thread's Looper, so the controller must be
     * created on a thread that has one. QDiscussPopup creates it in its constructor.
     */
    private Handler delHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // For this message msg.obj is the raw JSON string. Only a "code" of exactly
                // "success" counts as success. Otherwise the "msg" field is shown, or generic text
                // if it is empty, and a parse exception also falls back to the generic text.
                case 3:
                    try {
                        if ("success".equals(JsonUtils.getKeyResult((String) msg.obj, "code"))) {
                            ToastUtils.show(activity,activity.getString(R.string.question_del_dis_success_hint));
                            popup.setSuccessDelControl();
                        } else {
                            String errStr = JsonUtils.getKeyResult(
                                    (String) msg.obj, "msg");
                            if (StringUtils.isEmpty(errStr)) {
                                ToastUtils.show(activity,ResourceUtils.getString(R.string.request_unknown_error));
                            }else {
                                ToastUtils.show(activity,errStr);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.show(activity,ResourceUtils.getString(R.string.request_unknown_error));
                        break;
                    }
                    break;
                case 4:
                    ToastUtils.show(activity,ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                case 7:
                    // For this message msg.obj is a BaseJson, and its message is shown as is.
                    ToastUtils.show(activity,((BaseJson) msg.obj).getMsg());
                    break;
                case 8:
                    ToastUtils.show(activity,ResourceUtils.getString(R.string.request_unknown_error));
                    break;
            }
            // Returning true marks every message as handled, so what values not listed above are
            // dropped silently.
            return true;
        }
    });


}
