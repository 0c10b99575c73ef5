/*
 * Builds parameters for two requests, each passing one id to the inherited keyParams: the
 * community id as community_id and the user id as user_id.
 */
package com.pelvolix.mlds.component.http;

import java.util.Map;

/**
 * 社区请求参数
 */
public class CommunityRequestParams extends BaseRequestParams {

    /** 判断当前用户在社区中的身份（community/judgeIdentity） */
    public static Map<String, Object> judgeIdentity(String communityId) {
        return keyParams("community_id", communityId);
    }

    /** 用户基本信息（user/personalInfoDetail） */
    public static Map<String, Object> userInfo(String userId) {
        return keyParams("user_id", userId);
    }
}
