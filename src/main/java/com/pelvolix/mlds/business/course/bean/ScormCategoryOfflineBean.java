/*
 * Holds one course's offline detail: status flags, chapter list, name, description, cover URL,
 * completion rate and client type, each with a plain getter and setter. The only getters with
 * logic are getName and getDescription. When StringUtils.isEmpty reports the stored value empty,
 * they return the localized common_pause_no string instead.
 */
package com.pelvolix.mlds.business.course.bean;

import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class ScormCategoryOfflineBean {
	/**
	 * The status flags and course id are kept as raw strings exactly as set, with no parsing or
	 * validation in this bean.
	 */
	private String exam_status,apply_status,is_scored,is_favourited,can_abandon,course_id;
	private List<OfflineCourseChapterBean> list;
	private String name;
	private String description;
	private String cover_url;
	/**
	 * A primitive int, so an unset completion rate reads as 0 rather than null.
	 */
	private int completed_rate;
	private String client_type;

	public String getExam_status() {
		return exam_status;
	}

	public void setExam_status(String exam_status) {
		this.exam_status = exam_status;
	}

	public String getApply_status() {
		return apply_status;
	}

	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}

	public String getIs_scored() {
		return is_scored;
	}

	public void setIs_scored(String is_scored) {
		this.is_scored = is_scored;
	}

	public String getIs_favourited() {
		return is_favourited;
	}

	public void setIs_favourited(String is_favourited) {
		this.is_favourited = is_favourited;
	}

	public String getCan_abandon() {
		return can_abandon;
	}

	public void setCan_abandon(String can_abandon) {
		this.can_abandon = can_abandon;
	}

	public List<OfflineCourseChapterBean> getList() {
		return list;
	}

	public void setList(List<OfflineCourseChapterBean> list) {
		this.list = list;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getName() {
		// The fallback is resolved on every call, so the stored field stays empty and a later
		// setName with real text takes effect at once.
		return StringUtils.isEmpty(name) ? ResourceUtils.getString(R.string.common_pause_no) : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		// Same rule as getName: an empty description yields the common_pause_no resource string,
		// otherwise the stored text.
		return StringUtils.isEmpty(description) ? ResourceUtils.getString(R.string.common_pause_no) : description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public int getCompleted_rate() {
		return completed_rate;
	}

	public void setCompleted_rate(int completed_rate) {
		this.completed_rate = completed_rate;
	}

	public String getClient_type() {
		return client_type;
	}

	public void setClient_type(String client_type) {
		this.client_type = client_type;
	}
	
	
}
