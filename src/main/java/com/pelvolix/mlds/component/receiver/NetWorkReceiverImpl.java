/*
 * Callbacks a page implements to react when the network connects or drops.
 */
package com.pelvolix.mlds.component.receiver;

/**
 * 网络连接变化的回调（主界面收到网络广播后通知各页面）
 */
public interface NetWorkReceiverImpl {

    void netWorkConnected();

    void netWorkDisConnected();
}
