/*
 * Builds survey-detail parameters by passing the survey id to the inherited keyParams under the
 * name survey_id.
 */
package com.pelvolix.mlds.component.http;

import java.util.Map;

/**
 * 问卷请求参数
 */
public class SurveyRequestParams extends BaseRequestParams {

    /** 问卷详情（survey/surveyBrief） */
    public static Map<String, Object> surveyDetail(String surveyId) {
        return keyParams("survey_id", surveyId);
    }
}
