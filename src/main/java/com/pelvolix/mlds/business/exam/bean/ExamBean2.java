/*
 * Carries one exam entry whose time fields are camelCase, unlike ExamBean's snake_case ones. It
 * does not extend DataSupport, so it cannot be saved through LitePal the way ExamBean can.
 */
package com.pelvolix.mlds.business.exam.bean;

import java.io.Serializable;

/**
 * 指定考试列表项（exam/examInfo/examTaskList，字段为驼峰命名）
 */
public class ExamBean2 implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * my_id keeps snake_case while the three times use camelCase; all values, times included, are
	 * plain Strings.
	 */
	private String my_id, name, cover, beginTime, endTime, testTime;

	public String getMy_id() { return my_id; }
	public void setMy_id(String my_id) { this.my_id = my_id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCover() { return cover; }
	public void setCover(String cover) { this.cover = cover; }
	public String getBeginTime() { return beginTime; }
	public void setBeginTime(String beginTime) { this.beginTime = beginTime; }
	public String getEndTime() { return endTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public String getTestTime() { return testTime; }
	public void setTestTime(String testTime) { this.testTime = testTime; }
}
