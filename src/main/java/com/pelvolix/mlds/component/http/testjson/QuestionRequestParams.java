/*
 * Builds parameter maps for detail, praise and share requests. Most pass a single value to the
 * inherited keyParams, while the praise request adds objectId and type to the map it gets back.
 */
package com.pelvolix.mlds.component.http.testjson;

import com.pelvolix.mlds.component.http.BaseRequestParams;

import java.util.Map;

/**
 * 话题、问答、交流与分享的请求参数
 */
public class QuestionRequestParams extends BaseRequestParams {

    /** 话题详情（question/topicDetail） */
    public static Map<String, Object> getTopicDetail(String id) {
        return keyParams("id", id);
    }

    /** 问答详情（question/questionDetail） */
    public static Map<String, Object> getQuestionDetail(String id) {
        return keyParams("id", id);
    }

    /** 交流详情（question/talkDetail） */
    public static Map<String, Object> getDiscussDetail(String id) {
        return keyParams("id", id);
    }

    /**
     * 点赞或取消（question/operatePraise）：objectType 对象类型，objectId 对象id，
     * type 为 "Y" 取消已有的赞、"N" 点赞
     */
    public static Map<String, Object> getOperatePraise(String objectType, String objectId, String type) {
        // The map from keyParams must be mutable, because two more entries are put into it.
        // objectType, objectId and type together make one praise toggle request.
        Map<String, Object> map = keyParams("objectType", objectType);
        map.put("objectId", objectId);
        map.put("type", type);
        return map;
    }

    /** 分享文案（question/operateSharePro），type 为分享平台（1 微博） */
    public static Map<String, Object> getShareData(String type) {
        return keyParams("type", type);
    }

    /** 分享计数（sys/operateShareCount），id 为分享的内容 */
    public static Map<String, Object> getShareCount(String id) {
        return keyParams("id", id);
    }
}
