/*
 * Common response envelope that holds code, msg and a data string, plus a verification-code flag
 * and value. toString returns msg alone, so the object can be passed straight to anything that
 * displays text.
 */
package com.pelvolix.mlds.common.base.bean;

/**
 * 接口返回的公共结构：code、msg、data；登录失败时带验证码 ifVcode / vCode
 */
public class BaseJson implements java.io.Serializable {
	private String code;
	private String msg;
	private String data;
	private String vCode;
	/**
	 * This is false unless it is set, for example when a response omits it.
	 */
	private boolean ifVcode;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getVCode() {
		return vCode;
	}
	public void setVCode(String vCode) {
		this.vCode = vCode;
	}
	public boolean isIfVcode() {
		return ifVcode;
	}
	public void setIfVcode(boolean ifVcode) {
		this.ifVcode = ifVcode;
	}
	/** 服务器的提示（msg），如自动登录失败时显示 */
	@Override
	public String toString() {
		return msg;
	}
}
