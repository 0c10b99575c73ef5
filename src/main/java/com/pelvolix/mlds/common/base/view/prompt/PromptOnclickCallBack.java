/*
 * Receives NETWORK_ERROR or SERVICE_ERROR when the user taps an error prompt to reload.
 */
package com.pelvolix.mlds.common.base.view.prompt;

/**
 * 点击提示层（网络错误、服务器错误）重新加载
 */
public interface PromptOnclickCallBack {
	void refresh(int type);
}
