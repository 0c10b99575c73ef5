/*
 * Sends survey-detail requests on behalf of SurveyDetailActivity. commitSurvey posts the answers
 * and reports through the caller's handler. requestSurveyIsFinish uses the internal handler, which
 * shows and dismisses the activity's load dialog and reports the outcome back to the activity.
 * parseSurvey extracts the "url" field from a response.
 */
package com.pelvolix.mlds.business.survey.controller;

import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.survey.view.SurveyDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import org.json.JSONObject;

public class SurveyDetailController implements SimpleActivity.SimpleControllerImpl {
    private SurveyDetailActivity activity;

    public SurveyDetailController(SurveyDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 提交问卷
     *
     * @param handler
     */
    public void commitSurvey(String surveyId, String answer,
                             Handler handler) {
        // Status messages for the commit go only to the caller's handler; this controller does not
        // touch the dialog here.
        RequestTask.task(RequestTask.getUrl("survey/saveSurvey"),
                RequestParams.get_commit_SURVEY(surveyId, answer), handler);
    }

    /**
     * 请求问卷是否已经完成
     *
     * @param surveyId
     */
    public void requestSurveyIsFinish(String surveyId) {
        RequestTask.task(RequestTask.getUrl("survey/isFinished"),
                RequestParams.get_isFinish_SURVEY(surveyId), finishSurveyHandler);
    }

    public String parseSurvey(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Returns null when the json is invalid or lacks a "url" key, since getString throws
            // in both cases and the exception is caught.
            return object.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads msg.obj as the JSON string for code 3 and as a BaseJson for code 7; every other code
     * not listed is ignored.
     */
    private Handler finishSurveyHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 请求开始
                    activity.loadDialog.loadDialogShow();
                    break;
                case 3: // 请求成功
                    activity.loadDialog.loadDialogDismiss();
                    // Only the "result" value of the response JSON is passed to the activity.
                    activity
                            .finishSurveySuccess(JsonUtils.getKeyResult((String) msg.obj, "result"));
                    break;
                case 4: // 请求异常
                    activity.loadDialog.loadDialogDismiss();
                    activity.finishSurveyFail();
                    ToastUtils.show(activity,
                            ResourceUtils.getString(R.string.common_request_exception));
                    break;
                case 7: // 请求失败
                    activity.loadDialog.loadDialogDismiss();
                    BaseJson json = (BaseJson) msg.obj;
                    activity.finishSurveyFail();
                    ToastUtils.show(activity, json.getMsg());
                    break;
                default:
                    break;
            }
            // Returning true marks every message as handled, including the ignored codes.
            return true;
        }
    });
}
