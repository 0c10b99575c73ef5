/*
 * Wraps the sign-in reply's message text.
 */
package com.pelvolix.mlds.business.train.bean;

/**
 * 签到结果（train/class/sign）
 */
public class SignResultBean {
	private String message;

	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
}
