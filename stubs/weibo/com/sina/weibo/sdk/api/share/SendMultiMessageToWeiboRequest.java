package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * 发到微博的分享请求（微博 SDK 的替代实现）。
 */
public class SendMultiMessageToWeiboRequest {
    /**
     * This field is declared directly here; in the Weibo SDK it is inherited from BaseRequest.
     */
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
