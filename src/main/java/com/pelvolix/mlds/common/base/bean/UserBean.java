/*
 * Keeps the current user as a LitePal table row, with static helpers that hold a few values in
 * preferences. getLastUser reads the newest row and falls back to an empty user carrying only the
 * sid stored by savePreUserSid, so the sid survives the table being cleared. The limit flag is
 * derived from login JSON and stored as "Y" or "N". isXplan and getTypeAccount read the last user
 * again on every call and compare its login_org with a string resource.
 */
package com.pelvolix.mlds.common.base.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import org.litepal.crud.DataSupport;

/**
 * 当前登录用户（LitePal 表，只保存最后登录的一条）
 */
public class UserBean extends DataSupport implements java.io.Serializable {
	/**
	 * Preference key for the sid that is kept outside the user table.
	 */
	private static final String PRE_USER_SID = "pre_user_sid";
	/**
	 * Preference key for the limit flag, whose stored value is "Y" or "N".
	 */
	private static final String LIMIT_ACCOUNT = "is_limit_account";

	private String my_id;
	private String sid;
	private String name;
	private String username;
	private String sex;
	private String mobile;
	private String head_photo;
	private String org_name;
	private String orgname;
	private String company_id;
	private String company_name;
	private String login_org;
	private String login_name;
	private String password;
	private String skin_name;
	private String skin_url;
	private String progress_length;
	private String total_playtime;
	private String beginurl;
	private String endurl;
	private int unread_count;
	private boolean is_lecturer;

	/**
	 * 最后登录的用户；数据库中没有时返回只带上次保存的sid的空用户
	 */
	public static UserBean getLastUser() {
		// LitePal's findLast returns the row with the highest id, which is the most recently saved
		// user.
		UserBean user = DataSupport.findLast(UserBean.class);
		if (user == null) {
			user = new UserBean();
			// Only sid is restored and every other field stays null, so isXplan returns false for
			// this fallback user.
			user.setSid(PreferencesUtils.getString(PRE_USER_SID, ""));
		}
		return user;
	}

	/**
	 * 在清除用户表前保存当前用户的sid
	 */
	public static void savePreUserSid(String sid) {
		// This overwrites any earlier value; getLastUser reads it back only when the table has no
		// row.
		PreferencesUtils.putString(PRE_USER_SID, sid);
	}

	/**
	 * 由登录返回的json记录是否为非电子班账号（is_limit 为 Y）
	 */
	public static void setIsLimitAccount(String json) {
		// The default of "N" stays in place for unparsable JSON, a null object, or any is_limit
		// value other than y or Y.
		String limit = "N";
		try {
			JSONObject obj = JSON.parseObject(json);
			// equalsIgnoreCase lets "y" count as well; a missing key gives null, which compares
			// false.
			if (obj != null && "Y".equalsIgnoreCase(obj.getString("is_limit"))) {
				limit = "Y";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even after a parse failure, so a "Y" left by an earlier login is replaced
		// whenever this method is called.
		PreferencesUtils.putString(LIMIT_ACCOUNT, limit);
	}

	public static boolean isLimitAccount() {
		// A missing preference reads as "N", so the result is false until setIsLimitAccount has
		// stored "Y".
		return "Y".equals(PreferencesUtils.getString(LIMIT_ACCOUNT, "N"));
	}

	/**
	 * 登录机构是否为Xplan（main_login_name_sm）
	 */
	public static boolean isXplan() {
		// Calling equals on the resource string means a null login_org gives false instead of
		// throwing. Each call queries the database again through getLastUser.
		return ResourceUtils.getString(R.string.main_login_name_sm).equals(getLastUser().getLogin_org());
	}

	/**
	 * 带账号类型前缀的登录名
	 */
	public static String getTypeAccount() {
		// For login_name "abc" the result is "XPLANAUTH_abc" when isXplan holds and "OAAUTH_abc"
		// otherwise. The user is loaded twice, once inside isXplan and once here.
		return (isXplan() ? "XPLANAUTH_" : "OAAUTH_") + getLastUser().getLogin_name();
	}

	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getHead_photo() {
		return head_photo;
	}
	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}
	public String getOrg_name() {
		return org_name;
	}
	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}
	public String getOrgname() {
		return orgname;
	}
	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
	public String getCompany_id() {
		return company_id;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getLogin_org() {
		return login_org;
	}
	public void setLogin_org(String login_org) {
		this.login_org = login_org;
	}
	public String getLogin_name() {
		return login_name;
	}
	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getSkin_name() {
		return skin_name;
	}
	public void setSkin_name(String skin_name) {
		this.skin_name = skin_name;
	}
	public String getSkin_url() {
		return skin_url;
	}
	public void setSkin_url(String skin_url) {
		this.skin_url = skin_url;
	}
	public String getProgress_length() {
		return progress_length;
	}
	public void setProgress_length(String progress_length) {
		this.progress_length = progress_length;
	}
	public String getTotal_playtime() {
		return total_playtime;
	}
	public void setTotal_playtime(String total_playtime) {
		this.total_playtime = total_playtime;
	}
	public String getBeginurl() {
		return beginurl;
	}
	public void setBeginurl(String beginurl) {
		this.beginurl = beginurl;
	}
	public String getEndurl() {
		return endurl;
	}
	public void setEndurl(String endurl) {
		this.endurl = endurl;
	}
	public int getUnread_count() {
		return unread_count;
	}
	public void setUnread_count(int unread_count) {
		this.unread_count = unread_count;
	}
	public boolean isIs_lecturer() {
		return is_lecturer;
	}
	public void setIs_lecturer(boolean is_lecturer) {
		this.is_lecturer = is_lecturer;
	}
}
