/*
 * Builds topic content list parameters by passing the caller's paging map and the subject id, as
 * subject_id, to the inherited keyParams.
 */
package com.pelvolix.mlds.component.http;

import java.util.Map;

/**
 * 专题请求参数
 */
public class TopicRequestParams extends BaseRequestParams {

    /** 专题内容列表（subject/detailList）：分页参数加专题id */
    public static Map<String, Object> detailsList(Map<String, Object> pageParams, String subjectId) {
        return keyParams(pageParams, "subject_id", subjectId);
    }
}
