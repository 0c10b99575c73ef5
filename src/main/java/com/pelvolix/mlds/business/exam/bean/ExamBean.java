/*
 * Holds one exam list entry with snake_case fields and, by extending LitePal's DataSupport, also
 * maps to a row of a local table, so the list can be saved and read back. The last four fields
 * carry no exam data; they keep cached rows of different categories, states, users and
 * organizations apart.
 */
package com.pelvolix.mlds.business.exam.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 考试列表项，同时作为列表缓存表（cate_type、indicate_status 与用户、组织区分缓存）。
 * nature 为 "3"、"5" 时是模拟考试。
 */
public class ExamBean extends DataSupport implements Serializable {
	/**
	 * A fixed version id stops Java serialization from deriving one from the class shape, so
	 * compatible field changes do not reject data serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every value, times and score included, is a String, so any parsing, arithmetic or comparison
	 * is left to whoever reads the bean.
	 */
	private String my_id, name, cover, begin_time, end_time, test_time, exam_status, status, score, nature;
	/**
	 * These columns are the keys that separate cached lists; a query over the table that leaves
	 * any of them out can mix rows of different categories, users or organizations.
	 */
	private String cate_type, indicate_status, save_cache_user_id, save_cache_org;

	public String getMy_id() { return my_id; }
	public void setMy_id(String my_id) { this.my_id = my_id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCover() { return cover; }
	public void setCover(String cover) { this.cover = cover; }
	public String getBegin_time() { return begin_time; }
	public void setBegin_time(String begin_time) { this.begin_time = begin_time; }
	public String getEnd_time() { return end_time; }
	public void setEnd_time(String end_time) { this.end_time = end_time; }
	public String getTest_time() { return test_time; }
	public void setTest_time(String test_time) { this.test_time = test_time; }
	public String getExam_status() { return exam_status; }
	public void setExam_status(String exam_status) { this.exam_status = exam_status; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getScore() { return score; }
	public void setScore(String score) { this.score = score; }
	public String getNature() { return nature; }
	public void setNature(String nature) { this.nature = nature; }
	public String getCate_type() { return cate_type; }
	public void setCate_type(String cate_type) { this.cate_type = cate_type; }
	public String getIndicate_status() { return indicate_status; }
	public void setIndicate_status(String indicate_status) { this.indicate_status = indicate_status; }
	public String getSave_cache_user_id() { return save_cache_user_id; }
	public void setSave_cache_user_id(String save_cache_user_id) { this.save_cache_user_id = save_cache_user_id; }
	public String getSave_cache_org() { return save_cache_org; }
	public void setSave_cache_org(String save_cache_org) { this.save_cache_org = save_cache_org; }
}
