/*
 * Holds one trainee row in class management as four String fields with getters and setters.
 */
package com.pelvolix.mlds.business.train.bean;

/**
 * 班级管理中待审核/已通过的学员
 */
public class CheckUserBean {
	/**
	 * All four are Strings, sex included, so any display mapping happens in the caller.
	 */
	private String userid, username, sex, orgname;

	public String getUserid() { return userid; }
	public void setUserid(String userid) { this.userid = userid; }
	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
	public String getOrgname() { return orgname; }
	public void setOrgname(String orgname) { this.orgname = orgname; }
}
