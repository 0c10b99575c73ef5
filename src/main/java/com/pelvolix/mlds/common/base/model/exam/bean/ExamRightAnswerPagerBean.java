package com.pelvolix.mlds.common.base.model.exam.bean;

/**
 * 试卷：questionJson 是含 typeMap 的 JSON 文本
 */
public class ExamRightAnswerPagerBean {
	private String questionJson;

	public String getQuestionJson() { return questionJson; }
	public void setQuestionJson(String questionJson) { this.questionJson = questionJson; }
}
