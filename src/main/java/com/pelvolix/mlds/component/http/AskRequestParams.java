/*
 * Builds question-detail parameters by passing the id to the inherited keyParams under the name
 * id.
 */
package com.pelvolix.mlds.component.http;

import java.util.Map;

/**
 * 问答请求参数
 */
public class AskRequestParams extends BaseRequestParams {

    /** 问答详情（ask/questionDetail） */
    public static Map<String, Object> askItemOnClick(String id) {
        return keyParams("id", id);
    }
}
