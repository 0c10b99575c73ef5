/*
 * Serializable set of fields describing one share: id, title, text, picture address, link, type
 * name, share type and an int resource. The accessors do no checking, so any string may be null
 * and resource stays 0 until it is set.
 */
package com.pelvolix.mlds.common.base.bean;

/**
 * 分享内容：标题、描述、图片、链接，resource 为默认图片
 */
public class ShareBean implements java.io.Serializable {
	private String id;
	private String title;
	private String bd_text;
	private String bd_pic;
	private String url;
	private String typeName;
	private String shareType;
	/**
	 * Unlike the other fields this is an int, so it reads 0 until setResource is called.
	 */
	private int resource;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBd_text() {
		return bd_text;
	}
	public void setBd_text(String bd_text) {
		this.bd_text = bd_text;
	}
	public String getBd_pic() {
		return bd_pic;
	}
	public void setBd_pic(String bd_pic) {
		this.bd_pic = bd_pic;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getShareType() {
		return shareType;
	}
	public void setShareType(String shareType) {
		this.shareType = shareType;
	}
	public int getResource() {
		return resource;
	}
	public void setResource(int resource) {
		this.resource = resource;
	}
}
