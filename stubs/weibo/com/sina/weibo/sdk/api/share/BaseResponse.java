package com.sina.weibo.sdk.api.share;

/**
 * 微博对分享请求的回应（微博 SDK 的替代实现）：errCode 0 成功，1 取消，2 失败。
 */
public class BaseResponse {
    public static final int ERR_OK = 0, ERR_CANCEL = 1, ERR_FAIL = 2;

    public int errCode;
    public String errMsg;
    public String transaction;
}
