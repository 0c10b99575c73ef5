/*
 * Value object holding one directory level's adapter position, parent id, rule id and title. All
 * four are set by the constructor and exposed through plain getters and setters, with no checks,
 * so any string may be null.
 */
package com.pelvolix.mlds.common.base.model.dirlayout;

/**
 * 多级目录中某一级的状态：进入下一级前保存，点“返回上一级”时据此恢复左侧列表
 */
public class DirLevelBean {
	/**
	 * Row position within that level's adapter.
	 */
	private int adapter_Position;
	private String bean_ParentId;
	private String bean_ruleId;
	/**
	 * Title text for that level, kept alongside the ids so all of them can be restored together.
	 */
	private String titleName;

	public DirLevelBean(int adapter_Position, String bean_ParentId, String bean_ruleId, String titleName) {
		this.adapter_Position = adapter_Position;
		this.bean_ParentId = bean_ParentId;
		this.bean_ruleId = bean_ruleId;
		this.titleName = titleName;
	}

	public int getAdapter_Position() {
		return adapter_Position;
	}

	public void setAdapter_Position(int adapter_Position) {
		this.adapter_Position = adapter_Position;
	}

	public String getBean_ParentId() {
		return bean_ParentId;
	}

	public void setBean_ParentId(String bean_ParentId) {
		this.bean_ParentId = bean_ParentId;
	}

	public String getBean_ruleId() {
		return bean_ruleId;
	}

	public void setBean_ruleId(String bean_ruleId) {
		this.bean_ruleId = bean_ruleId;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
}
