/*
 * Value object for the current paper's headline data, read by ExamPagerActivity through
 * ExamCarchData.mainInfoBean.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

/**
 * 当前试卷的主要信息：场次、试卷、名称、时长（分钟）、剩余时间（秒）、结果显示方式和查看规则
 */
public class ExamMainInfoBean {
	private String exam_id, paper_id, exam_name, showResultStyle, viewResultRule;
	/**
	 * The two times use different units: an exam_time of 60 minutes matches a surplusTime of 3600
	 * seconds. Both default to 0.
	 */
	private int exam_time, surplusTime;

	public String getExam_id() { return exam_id; }
	public void setExam_id(String exam_id) { this.exam_id = exam_id; }
	public String getPaper_id() { return paper_id; }
	public void setPaper_id(String paper_id) { this.paper_id = paper_id; }
	public String getExam_name() { return exam_name; }
	public void setExam_name(String exam_name) { this.exam_name = exam_name; }
	public int getExam_time() { return exam_time; }
	public void setExam_time(int exam_time) { this.exam_time = exam_time; }
	public String getShowResultStyle() { return showResultStyle; }
	public void setShowResultStyle(String showResultStyle) { this.showResultStyle = showResultStyle; }
	public int getSurplusTime() { return surplusTime; }
	public void setSurplusTime(int surplusTime) { this.surplusTime = surplusTime; }
	public String getViewResultRule() { return viewResultRule; }
	public void setViewResultRule(String viewResultRule) { this.viewResultRule = viewResultRule; }
}
