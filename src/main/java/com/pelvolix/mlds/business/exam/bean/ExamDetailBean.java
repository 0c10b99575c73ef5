/*
 * Serializable holder for one exam's detail fields, each named after the snake_case key it
 * mirrors. Several getters replace missing values: an empty name or time becomes the
 * common_pause_no string, and a null id, test time, cover or url becomes "". A null score or pass
 * score becomes 100, and an empty status becomes "7". The other getters return the field as stored
 * and may return null. toString prints the raw fields, so it shows null where a getter would
 * supply a default.
 */
package com.pelvolix.mlds.business.exam.bean;

import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.io.Serializable;

/**
 * 
 * @desc 在线考试列表中"考试详情"的"研修简介"(考试详情对象)
 */
public class ExamDetailBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;
	private String begin_time;
	private String end_time;
	private String test_time;
	private Integer score;
	private Integer pass_score;
	private String description;
	private String cover;
	private String url;
	private String release_status;
	private String view_result_rule;  //查看试卷规则
	private String view_result_style;

	/**
	 * Primitive, so it reads 0 when never set and is never null.
	 */
	private int change_screen_size;             //切屏次数
    private String status;					  //状态
    private String left_time;  				  //距离考试结束时间
    private String credit;					  //奖励学分
    private String nature;                     //考试类型

	public String getMy_id() {
		// Never returns null, so callers can compare or concatenate the id directly.
		return my_id == null?"":my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getName() {
		// StringUtils.isEmpty is used here, unlike getTest_time, which replaces only null.
		return StringUtils.isEmpty(name)?ResourceUtils.getString(R.string.common_pause_no):name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBegin_time() {
		return StringUtils.isEmpty(begin_time)?ResourceUtils.getString(R.string.common_pause_no):begin_time;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getEnd_time() {
		return StringUtils.isEmpty(end_time)?ResourceUtils.getString(R.string.common_pause_no):end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getTest_time() {
		if(test_time==null){
			return "";
		}
		return test_time;
	}
	public void setTest_time(String test_time) {
		this.test_time = test_time;
	}
	public Integer getScore() {
		if(score==null){
			// A missing total falls back to 100, as getPass_score does, so a record with neither
			// value reads 100 for both.
			return 100;
		}
		return score;
	}
	public void setScore(Integer score) {
		this.score = score;
	}
	public Integer getPass_score() {
		if(pass_score==null){
			return 100;
		}
		return pass_score;
	}
	public void setPass_score(Integer pass_score) {
		this.pass_score = pass_score;
	}
	public String getDescription() {
		// Handling of a missing description is left to StringUtils.isEmptyDesc.
		return StringUtils.isEmptyDesc(description);
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCover() {
		if(cover==null){
			return "";
		}
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getStatus() {
		// A null or empty status reads as "7", so callers never see a blank value.
		return StringUtils.isEmpty(status)?"7":status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUrl() {
		if(url==null){
			return "";
		}
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public String getView_result_style() {
		// No default; null passes through, as with the remaining getters below.
		return view_result_style;
	}

	public void setView_result_style(String view_result_style) {
		this.view_result_style = view_result_style;
	}

	public String getLeft_time() {
		return left_time;
	}

	public void setLeft_time(String left_time) {
		this.left_time = left_time;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getRelease_status() {
		return release_status;
	}

	public void setRelease_status(String release_status) {
		this.release_status = release_status;
	}

	public String getView_result_rule() {
		return view_result_rule;
	}

	public void setView_result_rule(String view_result_rule) {
		this.view_result_rule = view_result_rule;
	}

	@Override
	public String toString() {
		// nature and change_screen_size are not part of this text.
		return "ExamDetailBean{" +
				"my_id='" + my_id + '\'' +
				", name='" + name + '\'' +
				", begin_time='" + begin_time + '\'' +
				", end_time='" + end_time + '\'' +
				", test_time='" + test_time + '\'' +
				", score=" + score +
				", pass_score=" + pass_score +
				", description='" + description + '\'' +
				", cover='" + cover + '\'' +
				", url='" + url + '\'' +
				", release_status='" + release_status + '\'' +
				", view_result_rule='" + view_result_rule + '\'' +
				", view_result_style='" + view_result_style + '\'' +
				", status='" + status + '\'' +
				", left_time='" + left_time + '\'' +
				", credit='" + credit + '\'' +
				'}';
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public int getChange_screen_size() {
		return change_screen_size;
	}

	public void setChange_screen_size(int change_screen_size) {
		this.change_screen_size = change_screen_size;
	}
}
