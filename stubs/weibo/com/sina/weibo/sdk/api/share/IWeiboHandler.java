package com.sina.weibo.sdk.api.share;

/**
 * 接收微博回应（微博 SDK 的替代实现）。
 */
public interface IWeiboHandler {

    /**
     * Only Response is declared here; the Weibo SDK also declares an IWeiboHandler.Request
     * interface.
     */
    interface Response {
        void onResponse(BaseResponse response);
    }
}
