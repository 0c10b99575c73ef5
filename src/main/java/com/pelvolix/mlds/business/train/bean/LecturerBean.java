/*
 * Holds one lecturer's profile. Most getters pass fields through BaseBean's empty-value helpers,
 * and getShowLevel builds a one- or two-line level label whose form depends on UserBean.isXplan().
 * Name and email go through showTemporaryIsEmpty when set and again when read. Brief goes through
 * setEmptyTxt both ways, so those fields store the substituted form.
 */
package com.pelvolix.mlds.business.train.bean;

import com.pelvolix.mlds.common.base.bean.BaseBean;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.io.Serializable;

/**
 * 讲师
 */
public class LecturerBean extends BaseBean implements Serializable{
	
	
	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;
	private String title;
	private String level;//认证等级级别
	private String phone;
	private String email;
	private String head_photo;
	private String brief;
	private String terminallevelname;//学习终端等级名称


	/**
	 * In the isXplan branch only terminallevelname is used, via StringUtils.getDefaultShowStr.
	 * Otherwise it checks the raw title field, not getTitle(). Example: title "A" with
	 * terminallevelname "B" gives the authentication label plus "：A", a newline, then the terminal
	 * label plus "：B". Title "A" alone gives only the first line, and both blank returns null.
	 */
	public String getShowLevel() {
		String levelStr = null;
		if(UserBean.isXplan()) {
			levelStr = StringUtils.getDefaultShowStr(terminallevelname);
		}else{
			String level1 = null;
			String level2 = null;
			if(!StringUtils.isBlank(title)) {
				level1 = ResourceUtils.getString(R.string.authentication_level) + "："+title;
			}
			if(!StringUtils.isBlank(terminallevelname)) {
				// The level1 prefix is added only for a non-blank title, since level1 is still
				// null otherwise.
				level2 = (StringUtils.isBlank(title) ? "" : level1 + "\n")+ResourceUtils.getString(R.string.terminal_level) + "："+terminallevelname;
			}
			levelStr = level2 != null ? level2 : level1;
		}
		return levelStr;
	}
	
	public String getTerminallevelname() {
		return terminallevelname;
	}

	public void setTerminallevelname(String terminallevelname) {
		this.terminallevelname = terminallevelname;
	}

	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getLevel() {
		return super.showTemporaryIsEmpty(level);
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPhone() {
		return super.showTemporaryIsEmpty(phone);
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return super.showTemporaryIsEmpty(email);
	}
	public void setEmail(String email) {
		this.email = super.showTemporaryIsEmpty(email);
	}
	public String getName() {
		return super.showTemporaryIsEmpty(name);
	}
	public void setName(String name) {
		this.name = super.showTemporaryIsEmpty(name);
	}
	public String getTitle() {
		return super.showTemporaryIsEmpty(title);
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHead_photo() {
		return head_photo;
	}
	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}
	public String getBrief() {
		// An empty brief is replaced with the train_lecturer_empty_introduction string resource.
		return super.setEmptyTxt(brief,com.sfy.mlds.business.main.R.string.train_lecturer_empty_introduction);
	}
	public void setBrief(String brief) {
		this.brief = super.setEmptyTxt(brief,com.sfy.mlds.business.main.R.string.train_lecturer_empty_introduction);
	}
	
}
