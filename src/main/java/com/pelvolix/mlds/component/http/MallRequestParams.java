/*
 * Returns the inherited sidParams map so callers can add their own request parameters to it.
 */
package com.pelvolix.mlds.component.http;

import java.util.Map;

/**
 * 商城与点赞、评论等通用请求参数
 */
public class MallRequestParams extends BaseRequestParams {

    /** 只带 sid 的基础参数，调用者再放入各自的参数 */
    public static Map<String, Object> firstPageNormalData() {
        return sidParams();
    }
}
