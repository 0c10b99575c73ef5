package com.tencent.mm.sdk.modelbase;

/**
 * 发给微信的请求（旧版微信 SDK 的替代实现，不能从 Maven Central 取得）：transaction 用来对上回应。
 */
public abstract class BaseReq {
    public String transaction;
}
