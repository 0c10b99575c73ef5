/*
 * Serializable value holding a web page address and its title. Both are set together by the
 * constructor and can be changed later through the setters.
 */
package com.pelvolix.mlds.common.base.bean;

/**
 * 打开网页（BaseHTMLActivity）的参数：地址与标题
 */
public class HTMLParamsBean implements java.io.Serializable {
	private String URL;
	private String title;
	public HTMLParamsBean(String url, String title) {
		this.URL = url;
		this.title = title;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String URL) {
		this.URL = URL;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
