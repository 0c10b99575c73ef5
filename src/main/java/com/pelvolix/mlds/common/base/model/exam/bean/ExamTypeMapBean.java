/*
 * Holds all the questions of one type from a paper's typeMap.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷 typeMap 中一种题型的全部试题
 */
public class ExamTypeMapBean {
	/**
	 * Starts as an empty list, and the setter replaces it by reference.
	 */
	private List<ExamQuestionBean> questions = new ArrayList<ExamQuestionBean>();

	public List<ExamQuestionBean> getQuestions() { return questions; }
	public void setQuestions(List<ExamQuestionBean> questions) { this.questions = questions; }
}
