package com.tencent.tauth;

/**
 * QQ 分享结果的回调（QQ 互联 SDK 的替代实现，不能从 Maven Central 取得）。
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
