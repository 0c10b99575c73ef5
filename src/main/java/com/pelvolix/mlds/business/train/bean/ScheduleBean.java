/*
 * Describes one schedule entry of a training class: its lecturers as LecturerBean items, its
 * location and map link, linked course and survey ids, and an attached assessment. Name and
 * address getters go through BaseBean's showTemporaryIsEmpty. The two times fall back to the
 * literal "暂无", and description uses StringUtils.isEmptyDesc. Every other getter returns the
 * stored value unchanged, including null.
 */
package com.pelvolix.mlds.business.train.bean;

import com.pelvolix.mlds.common.base.bean.BaseBean;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 日程
 *
 */
public class ScheduleBean extends BaseBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String my_id;//[string] schedule_id
	private String name;//[string] 日程名称
	private String begin_time;//[string] 开始时间
	private String end_time;//[string] 结束时间
	
	private String train_address;//[string] 培训地址
	private String site_map_url;//[string] 导航地址
	/**
	 * Lecturer fields read through this list get LecturerBean's own empty-value substitution in
	 * its getters, not any handling here.
	 */
	private List<LecturerBean> list;//[Array] 讲师
	
	private String time;
	private String type;
	private String course_id;
	private String survey_id;
	private String url;
	
	private String description;
	private String is_signed;
	private String is_done;
	
	private String assess_id;//评价id
	private String assess_name;//评价名称
	private String assess_url;//评价地址
	private String is_assess_done;
	/**
	 * A primitive int, so an entry whose openStatus was never set reads as 0 rather than null.
	 */
	private int openStatus;

	public int getOpenStatus() {
		return openStatus;
	}

	public void setOpenStatus(int openStatus) {
		this.openStatus = openStatus;
	}

	public String getIs_assess_done() {
		return is_assess_done;
	}

	public void setIs_assess_done(String is_assess_done) {
		this.is_assess_done = is_assess_done;
	}

	public String getAssess_url() {
		return assess_url;
	}

	public void setAssess_url(String assess_url) {
		this.assess_url = assess_url;
	}

	public String getAssess_name() {
		return assess_name;
	}

	public void setAssess_name(String assess_name) {
		this.assess_name = assess_name;
	}

	public String getAssess_id() {
		return assess_id;
	}

	public void setAssess_id(String assess_id) {
		this.assess_id = assess_id;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getName() {
		return super.showTemporaryIsEmpty(name);
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The "暂无" placeholder is a hard-coded literal, not a string resource, so it does not follow
	 * the app's resource strings. An empty begin_time never reaches callers.
	 */
	public String getBegin_time() {
		return StringUtils.isEmpty(begin_time) ? "暂无" : begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	/**
	 * Uses the same literal fallback as getBegin_time. Only the getter substitutes, so setEnd_time
	 * keeps whatever raw value it is given.
	 */
	public String getEnd_time() {
		return StringUtils.isEmpty(end_time) ? "暂无" : end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getTrain_address() {
		return super.showTemporaryIsEmpty(train_address);
	}

	public void setTrain_address(String train_address) {
		this.train_address = train_address;
	}

	public String getSite_map_url() {
		return site_map_url;
	}

	public void setSite_map_url(String site_map_url) {
		this.site_map_url = site_map_url;
	}

	public List<LecturerBean> getList() {
		return list;
	}

	public void setList(List<LecturerBean> list) {
		this.list = list;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getSurvey_id() {
		return survey_id;
	}

	public void setSurvey_id(String survey_id) {
		this.survey_id = survey_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return StringUtils.isEmptyDesc(description);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIs_signed() {
		return is_signed;
	}

	public void setIs_signed(String is_signed) {
		this.is_signed = is_signed;
	}

	/**
	 * Unlike QuestionnaireBean.getIs_done, no "0" default is applied here, so an unset value comes
	 * back as null or empty.
	 */
	public String getIs_done() {
		return is_done;
	}

	public void setIs_done(String is_done) {
		this.is_done = is_done;
	}

}
