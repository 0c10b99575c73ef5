/*
 * Holds one course the user may ask leave for, as four String fields.
 */
package com.pelvolix.mlds.business.train.bean;

/**
 * 可请假的课程（train/class/askForLeaveCourseList）
 */
public class LeaveClassBean {
	private String my_id, name, begin_time, end_time;

	public String getMy_id() { return my_id; }
	public void setMy_id(String my_id) { this.my_id = my_id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getBegin_time() { return begin_time; }
	public void setBegin_time(String begin_time) { this.begin_time = begin_time; }
	public String getEnd_time() { return end_time; }
	public void setEnd_time(String end_time) { this.end_time = end_time; }
}
