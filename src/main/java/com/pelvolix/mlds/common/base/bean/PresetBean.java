/*
 * Serializable holder for one piece of preset text, with a plain getter and setter.
 */
package com.pelvolix.mlds.common.base.bean;

/**
 * 分享的预设文字
 */
public class PresetBean implements java.io.Serializable {
	private String content;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
