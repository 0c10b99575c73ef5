/*
 * A shared singleton that fetches a survey's brief by id and routes the result. startRequest
 * stores the id and context, shows a loading dialog and sends the request. On success, the JSON is
 * parsed into a SurveyDetailBean, which either opens SurveyDetailTwoActivity or, when that page is
 * already the context, is cloned and pushed to the registered adapter. Context, id and bean live
 * in the singleton and are overwritten by each call, so the latest request wins.
 */
package com.pelvolix.mlds.business.survey.controller;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyActivity;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.survey.view.SurveyMyActivity;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.common.base.model.dislayout.IadapteData;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.SurveyRequestParams;
import com.sfy.mlds.business.main.R;

public class SurveyDetailTwoController {

    private SurveyDetailBean surveyDetailBean;
    /**
     * The single shared instance, created lazily by singleInstance.
     */
    private static SurveyDetailTwoController controller;
    /**
     * Replaced by a new dialog on each startRequest that has network; the handler dismisses
     * whichever dialog is current.
     */
    private BaseLoadDialog loadDialog = new BaseLoadDialog();
    private String surveyId = "";

    /**
     * Context of the latest startRequest; its type decides navigation, and it stays held after the
     * request ends.
     */
    private Context context;

    private IadapteData adapter;
    /**
     * 设置用于展示问卷数据的适配器
     *
     * @param adapter
     */
    public void setAdapter(IadapteData adapter) {
        this.adapter = adapter;
    }

    public SurveyDetailBean getSurveyDetailBean() {
        return surveyDetailBean;
    }

    // 私有化构造方法
    private SurveyDetailTwoController() {

    }

    // 单例模式
    public static SurveyDetailTwoController singleInstance() {

        // Double-checked locking: the outer check skips locking once the instance exists, and the
        // inner check stops two threads from each constructing one.
        if (controller == null) {

            synchronized (SurveyDetailTwoController.class) {

                if (controller == null) {
                    controller = new SurveyDetailTwoController();
                }
            }
        }

        return controller;
    }

    // 从服务器请求数据
    public void startRequest(Context context, String matketId) {

        this.surveyId = matketId;
        this.context = context;
        // Without network only a toast is shown; the id and context are already updated, but no
        // request is sent.
        if (PhoneUtils.isNetworkOk(context)) {
            loadDialog = new BaseLoadDialog();
            // This cast requires the context to be an Activity.
            loadDialog.createLoadDialog((Activity) context);
            loadDialog.loadHint(ResourceUtils.getString(R.string.common_dialog_load_txt));
            loadDialog.loadDialogShow();
            surveyRequestt();
        } else {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
        }
    }

    public void surveyRequestt() {
        RequestTask.task(RequestTask.getUrl("survey/surveyBrief"),
                SurveyRequestParams.surveyDetail(surveyId), surveyHandler);
    }

    public MallHandler surveyHandler = new MallHandler() {

        @Override
        protected void handlerStart() {

        }

        @Override
        protected void handlerNewData() {

        }

        @Override
        public void handlerSuc(String result) {
            loadDialog.loadDialogDismiss();
            parseJsonForSurvey(result);
            // If parsing yields null, nothing is opened.
            if (surveyDetailBean != null) {


                // From SurveyActivity, TopicDetailsActivity or SurveyMyActivity the detail page is
                // opened. From SurveyDetailTwoActivity itself, a copy goes to the adapter so the
                // open page updates in place. Any other context gets nothing.
                if (!(context instanceof SurveyActivity)
                        && !(context instanceof TopicDetailsActivity)) {

                    if (context instanceof SurveyMyActivity) {

                        ActivityUtils.startActivity(context, SurveyDetailTwoActivity.class, surveyDetailBean);
                    } else if (context instanceof SurveyDetailTwoActivity) {

                        // The adapter receives a clone, not the stored bean.
                        SurveyDetailBean surveyDetailBean_result = (SurveyDetailBean) surveyDetailBean.clone();
                        if (null != adapter) {
                            adapter.adapteData(surveyDetailBean_result);
                        }
                    }

                } else {
                    ActivityUtils.startActivity(context, SurveyDetailTwoActivity.class, surveyDetailBean);
                }
            }
        }



        @Override
        protected void handlerCache() {

        }

        @Override
        protected void handlerError() {
            // Errors only close the dialog; no message is shown here.
            loadDialog.loadDialogDismiss();
        }

    };

    private void parseJsonForSurvey(String json) {

        // Overwrites the previous bean, so getSurveyDetailBean returns the most recently parsed
        // result.
        surveyDetailBean = JSON.parseObject(json, SurveyDetailBean.class);

    }

    public void requestIsCanSurvey(final BaseLoadRequestHandler loadRequestHandler, String surveyId) {
        loadRequestHandler.sendRequest(RequestTask.getUrl("survey/canSurvey"), RequestParams.get_IsCan_SURVEY(surveyId));
    }

    public String parseIsCanSurvey(String json) {
        try {
            // Returns the "result" value, or null if extraction throws.
            return JsonUtils.getKeyResult(json, "result");
        } catch (Exception e) {
            return null;
        }
    }
}
