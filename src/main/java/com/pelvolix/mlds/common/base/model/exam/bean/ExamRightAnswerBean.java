/*
 * Response model for the exam result request, carrying three JSON texts that each still need
 * parsing.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

/**
 * viewExamResult 的返回：成绩分析、试卷、考生答卷三段 JSON 文本
 */
public class ExamRightAnswerBean {
	/**
	 * Each field holds raw JSON text rather than an object and must be parsed separately.
	 */
	private String examScoreAnalysisDtoJson, paperJson, resultJson;

	public String getExamScoreAnalysisDtoJson() { return examScoreAnalysisDtoJson; }
	public void setExamScoreAnalysisDtoJson(String examScoreAnalysisDtoJson) { this.examScoreAnalysisDtoJson = examScoreAnalysisDtoJson; }
	public String getPaperJson() { return paperJson; }
	public void setPaperJson(String paperJson) { this.paperJson = paperJson; }
	public String getResultJson() { return resultJson; }
	public void setResultJson(String resultJson) { this.resultJson = resultJson; }
}
