/*
 * Holds the values a login request needs: organisation, user name, password, phone model, release
 * and an optional verification code, all set only through the constructors and read back through
 * getters.
 */
package com.pelvolix.mlds.business.main.bean;

public class LoginParams {
	/** 机构 */
	private String org;
	/** 姓名 */
	private String name;
	/** 密码 */
	private String pwd;
	/** 手机型号 */
	private String model;
	/** 版本号 */
	private String release;

	/**
	 * Stays null when the five-argument constructor is used, and is left out of toString.
	 */
	private String vCode;

	public String getvCode() {
		return vCode;
	}

	public LoginParams(String org, String name, String pwd, String model, String release) {
		super();
		this.org = org;
		this.name = name;
		this.pwd = pwd;
		this.model = model;
		this.release = release;
	}

	public LoginParams(String org, String name, String pwd, String model, String release, String vCode) {
		super();
		this.org = org;
		this.name = name;
		this.pwd = pwd;
		this.model = model;
		this.release = release;
		this.vCode = vCode;
	}

	public String getOrg() {
		return org;
	}

	public String getName() {
		return name;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRelease() {
		return release;
	}
	
	public String getModel() {
		return model;
	}

	/**
	 * The password is masked and vCode is not printed, so the result can go into logs.
	 */
	@Override
	public String toString() {
		// 密码不输出明文
		return "LoginParams [org=" + org + ", name=" + name + ", pwd=******" + ", model=" + model + ", release="
				+ release + "]";
	}
	
	

}
