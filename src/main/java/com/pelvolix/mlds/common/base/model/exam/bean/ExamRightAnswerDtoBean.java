/*
 * Score summary shown on the result view.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

/**
 * 成绩分析：考试名称、考生得分、试卷总分
 */
public class ExamRightAnswerDtoBean {
	/**
	 * Scores are text, so they must be parsed before any comparison or arithmetic.
	 */
	private String examName, stuScore, paperScore;

	public String getExamName() { return examName; }
	public void setExamName(String examName) { this.examName = examName; }
	public String getStuScore() { return stuScore; }
	public void setStuScore(String stuScore) { this.stuScore = stuScore; }
	public String getPaperScore() { return paperScore; }
	public void setPaperScore(String paperScore) { this.paperScore = paperScore; }
}
