package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 分享消息到微信（旧版微信 SDK 的替代实现）：scene 为会话或朋友圈。
 */
public class SendMessageToWX {

    /**
     * Lacks the real SDK's checkArgs validation.
     */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
