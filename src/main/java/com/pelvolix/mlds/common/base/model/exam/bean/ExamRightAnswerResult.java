/*
 * Holds an examinee's submitted answers and per-question scores as JSON text.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

/**
 * 考生答卷：answerJson 为 {试题id: 答案}（多选为逗号分隔的选项id），
 * questionScoreJson 为 {试题id: 得分}
 */
public class ExamRightAnswerResult {
	/**
	 * ExamPagerActivity parses these into Map<String, String> and Map<String, Double>. A
	 * non-numeric score makes that parse fail, leaving every score at 0.
	 */
	private String answerJson, questionScoreJson;

	public String getAnswerJson() { return answerJson; }
	public void setAnswerJson(String answerJson) { this.answerJson = answerJson; }
	public String getQuestionScoreJson() { return questionScoreJson; }
	public void setQuestionScoreJson(String questionScoreJson) { this.questionScoreJson = questionScoreJson; }
}
