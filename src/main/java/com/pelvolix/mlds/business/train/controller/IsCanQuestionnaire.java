/*
 * Sends eligibility checks for questionnaires, assessments and exams to the train/paper endpoints
 * and turns the server's answer into a user prompt. Each request method forwards its tage and obj
 * to MapParamsUtils.callbackTag and sends the result with the request. The reply's "result" value
 * is read with parseResultJson and tested with isCanQuestionnaire. When needed, requestPrompt
 * explains it to the user with a toast.
 */
package com.pelvolix.mlds.business.train.controller;

import android.content.Context;

import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.Map;

public class IsCanQuestionnaire {

    /**
     * 是否可以提交问卷
     * @param loadHandler
     * @param id
     * @param tage
     * @param obj
     */
    public static void requestCanSurvey(BaseLoadRequestHandler loadHandler, String id, int tage,Object obj) {
        // A null handler returns silently, so no request is sent and no callback ever arrives; the
        // other two request methods behave the same way.
        if (loadHandler == null) return;
        loadHandler.sendRequest(
                RequestTask.getUrl("train/paper/canSurvey"),
                TrianRequestParams.canSurvey(id),
                MapParamsUtils.callbackTag(tage, obj));

    }

    /**
     * 是否可以提交评估
     * @param loadRequestHandler
     * @param roomId
     * @param business_id
     * @param tage
     * @param obj
     */
    public static void requestCanAssessment(BaseLoadRequestHandler loadRequestHandler ,
                                            String roomId, String evaluationId, String business_id, int tage,Object obj) {
        if (loadRequestHandler == null) return;
        loadRequestHandler.sendRequest(
                RequestTask.getUrl("train/paper/canAssessment"),
                TrianRequestParams.canAssessment(roomId, evaluationId, business_id),
                MapParamsUtils.callbackTag(tage, obj));

    }

    /**
     * 判断考试是否可以提交
     * @param loadHandler
     * @param exam_id
     * @param train_type
     * @param class_id
     */
    public static void requestCanExam(BaseLoadRequestHandler loadHandler, String exam_id,String train_type, String class_id, int tage,Object obj) {
        if (loadHandler == null) return;

        // The map returned by canExam is extended in place with the class id as business_id, so it
        // must accept further puts.
        Map<String, Object> paramsMap = TrianRequestParams.canExam(exam_id,train_type);
        paramsMap.put("business_id",class_id);
        loadHandler.sendRequest(
                RequestTask.getUrl("train/paper/canExam"),
                paramsMap,
                MapParamsUtils.callbackTag(tage, obj));
    }

    /**
     *
     * @param context
     * @param result 0 1展开 2过期 3未知
     */
    public static void requestPrompt(Context context,String result, int errorType) {
        // Result "1", and any value other than empty, "0", "2" or "3", shows no toast. "3" shows
        // the end message even though isCanQuestionnaire also accepts it.
        if (StringUtils.isEmpty(result))
            ToastUtils.show(context,
                    ResourceUtils.getString(R.string.train_questionnaire_prompt_error));
        else if (StringUtils.isEquals(result,"0"))
            ToastUtils.show(context, show(errorType));
        else if (StringUtils.isEquals(result,"2"))
            ToastUtils.show(context,
                    ResourceUtils.getString(R.string.train_questionnaire_prompt_overdue));
        else if (StringUtils.isEquals(result,"3"))
            ToastUtils.show(context,
                    ResourceUtils.getString(R.string.train_questionnaire_prompt_end));
    }

    /**
     * 提示不能提交类型
     * @param errorType 1报名 2预考
     * @return
     */
    private static String show(int errorType) {

        // Error types 1, 2 and 3 select the three not-started messages. Any other value yields an
        // empty string, which requestPrompt still passes to the toast.
        if (errorType == 1 )
            return ResourceUtils.getString(
                    R.string.train_questionnaire_prompt_not_start);
        if (errorType == 2) return ResourceUtils.getString(
                R.string.train_questionnaire_prompt_not_start2);
        if (errorType == 3) return ResourceUtils.getString(
                R.string.train_questionnaire_prompt_not_start3);
        return "";
    }

    public static boolean isCanQuestionnaire(String result) {
        // Only "1" and "3" allow the questionnaire.
        return StringUtils.isEquals(result, "1") || StringUtils.isEquals(result, "3");
    }

    public static String parseResultJson(String json){
        // An empty reply returns "" without reaching the JSON parser.
        if (StringUtils.isEmpty(json)) return "";
        return JsonUtils.getKeyResult(json, "result");
    }
}
