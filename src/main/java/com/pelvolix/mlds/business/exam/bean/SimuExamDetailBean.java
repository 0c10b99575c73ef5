/*
 * Serializable detail of a simulated exam, including its attempt history as SimuExamHistoryBean
 * items. Only some getters supply defaults. A null name becomes the commont_time_empty_hint string
 * and an empty description the question_article_null string. Null times, cover and url become "",
 * null scores become 100, a null status becomes "1", and an empty is_joined or exam_num becomes
 * "0". The id, history list, result rule, path, nature and certificate fields are returned as
 * stored.
 */
package com.pelvolix.mlds.business.exam.bean;

import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @desc 模拟考试列表中"考试详情"的"研修简介"(考试详情对象)
 */
public class SimuExamDetailBean implements Serializable{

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
	private String status;
	/**
	 * Returned as stored, so it is null when no list was set and callers must check before
	 * iterating.
	 */
	private List<SimuExamHistoryBean> history_list;
	private String is_joined; //0为未参与 1为参与考试
	private String exam_num;  //是否可以继续模拟
	private String view_result_rule;
	private String study_path_name; //模拟考试关联的学习路径名称
	private String path_id;
	private String nature;  //闯关的认证类型
    private String certificate_name;  //认证名称

	public String getMy_id() {
		// Unlike ExamDetailBean.getMy_id, a missing id comes back as null.
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getName() {
		// Only null is replaced; an empty name is returned as is.
		if(name==null){
			return ResourceUtils.getString(R.string.commont_time_empty_hint);
		}
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBegin_time() {
		if(begin_time==null){
			return "";
		}
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		if(end_time==null){
			return "";
		}
		return end_time;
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
		return StringUtils.isEmpty(description)?ResourceUtils.getString(R.string.question_article_null):description;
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
		if(status==null){
			// A missing status reads as "1", whereas ExamDetailBean uses "7".
			return "1";
		}
		return status;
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

	public List<SimuExamHistoryBean> getHistory_list() {
		return history_list;
	}

	public void setHistory_list(List<SimuExamHistoryBean> history_list) {
		this.history_list = history_list;
	}

	public String getIs_joined() {
		// Both null and empty count as "0".
		return StringUtils.isEmpty(is_joined) ? "0" : is_joined;
	}

	public void setIs_joined(String is_joined) {
		this.is_joined = is_joined;
	}

	public String getExam_num() {
		// Both null and empty read as "0".
		return StringUtils.isEmpty(exam_num) ? "0" : exam_num ;
	}

	public void setExam_num(String exam_num) {
		this.exam_num = exam_num;
	}

	public String getView_result_rule() {
		return view_result_rule;
	}

	public void setView_result_rule(String view_result_rule) {
		this.view_result_rule = view_result_rule;
	}

	public String getStudy_path_name() {
		return study_path_name;
	}

	public void setStudy_path_name(String study_path_name) {
		this.study_path_name = study_path_name;
	}

	public String getPath_id() {
		return path_id;
	}

	public void setPath_id(String path_id) {
		this.path_id = path_id;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getCertificate_name() {
		return certificate_name;
	}

	public void setCertificate_name(String certificate_name) {
		this.certificate_name = certificate_name;
	}
}
