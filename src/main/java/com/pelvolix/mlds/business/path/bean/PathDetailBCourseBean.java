/*
 * Serializable holder for one element of a course added to a B-type learning path: its ids, name,
 * status codes, completion rate and client type, all kept as strings. Most getters return ""
 * whenever StringUtils.isEmpty reports the field empty, so callers can compare status codes
 * without their own null checks. The getters for element_id, exam_id and course_exam_client_type
 * return the stored value unchanged.
 */
package com.pelvolix.mlds.business.path.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

/**
 *课程（B类型学习路径添加的课程）
 */
public class PathDetailBCourseBean implements Serializable{
	/**
	 * A fixed version id keeps serialized instances of this class compatible as long as the fields
	 * stay the same.
	 */
	private static final long serialVersionUID = 1L;
	
	private String element_id;		//课件ID,或 练习模块ID,或作业模块ID
	private String element_name;	//标题
	private String lesson_status;	//课件完成状态(0：未完成 1：进行中 2：完成),非练习模块必填
	private String elements_type;	//元素类型(2课件,4会议,5考试,6离线会议,8作业)
	private String type;			//类型（1:课件 2:作业 3:练习 4:考试|每个模块包含多个以上某一项）
	private String exam_status; 	//考试状态(0.未考试 1:进行中 2:通过 3:未通过)
	private String exam_id;			//考试ID
	private String completedRate;	//完成进度值
	private String client_type;		//客户端（1:PC 2:移动）
	/**
	 * Its getter returns the raw value, unlike most getters here, so it may be null.
	 */
	private String course_exam_client_type;//PC、移动切换判断标准

	public String getCourse_exam_client_type() {
		return course_exam_client_type;
	}

	public void setCourse_exam_client_type(String course_exam_client_type) {
		this.course_exam_client_type = course_exam_client_type;
	}

	/**
	 * An empty rate comes back as "", not "0"; a caller that parses it as a number must handle the
	 * empty string.
	 */
	public String getCompletedRate() {
		return StringUtils.isEmpty(completedRate)?"":completedRate;
	}

	public void setCompletedRate(String completedRate) {
		this.completedRate = completedRate;
	}

	public String getElement_id() {
		return element_id;
	}

	public void setElement_id(String element_id) {
		this.element_id = element_id;
	}

	public String getElement_name() {
		return StringUtils.isEmpty(element_name)?"":element_name;
	}

	public void setElement_name(String element_name) {
		this.element_name = element_name;
	}

	public String getLesson_status() {
		return StringUtils.isEmpty(lesson_status)?"":lesson_status;
	}

	public void setLesson_status(String lesson_status) {
		this.lesson_status = lesson_status;
	}

	public String getElements_type() {
		return StringUtils.isEmpty(elements_type)?"":elements_type;
	}

	public void setElements_type(String elements_type) {
		this.elements_type = elements_type;
	}

	public String getType() {
		return StringUtils.isEmpty(type)?"":type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returned as stored, so a non-exam element may give null here.
	 */
	public String getExam_id() {
		return exam_id;
	}

	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}

	public String getExam_status() {
		return StringUtils.isEmpty(exam_status)?"":exam_status;
	}

	public void setExam_status(String exam_status) {
		this.exam_status = exam_status;
	}

	public String getClient_type() {
		return StringUtils.isEmpty(client_type)?"":client_type;
	}

	public void setClient_type(String client_type) {
		this.client_type = client_type;
	}


}
