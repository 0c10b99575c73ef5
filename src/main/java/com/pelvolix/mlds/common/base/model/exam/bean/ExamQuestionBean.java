/*
 * One exam question with its options, correct answers and child questions, plus fields filled in
 * while answering. It has only fields and accessors.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一道试题。typeId：1 单选，2 多选，3 判断，5 问答，7 阅读（childs 为其子题）。
 * answer 为正确选项的下标（从 0 开始）；questionContent 为考生写下的问答内容；
 * index、answered、selectOption、rightOrWrong 由答题界面填写。
 */
public class ExamQuestionBean {
	/**
	 * questionContent and rightOrWrong start as "", while the other strings start as null, so a
	 * fresh bean reads as unanswered to StringUtils.isEmpty checks.
	 */
	private String my_id, typeId, content, score, needAnalysis, analysisHtml, questionContent = "", rightOrWrong = "";
	/**
	 * The lists start empty, but setters replace them by reference and may set null.
	 */
	private List<ExamOptionBean> options = new ArrayList<ExamOptionBean>();
	/**
	 * Answer indices are zero-based: [0, 2] marks the first and third options as correct.
	 */
	private List<Integer> answer = new ArrayList<Integer>();
	private List<ExamQuestionBean> childs = new ArrayList<ExamQuestionBean>();
	/**
	 * index defaults to 0 and answered to false until the answering views set them.
	 */
	private int index;
	private boolean answered;
	/**
	 * Null until a single choice is made.
	 */
	private ExamOptionBean selectOption;

	public String getMy_id() { return my_id; }
	public void setMy_id(String my_id) { this.my_id = my_id; }
	public String getTypeId() { return typeId; }
	public void setTypeId(String typeId) { this.typeId = typeId; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getScore() { return score; }
	public void setScore(String score) { this.score = score; }
	public String getNeedAnalysis() { return needAnalysis; }
	public void setNeedAnalysis(String needAnalysis) { this.needAnalysis = needAnalysis; }
	public String getAnalysisHtml() { return analysisHtml; }
	public void setAnalysisHtml(String analysisHtml) { this.analysisHtml = analysisHtml; }
	public String getQuestionContent() { return questionContent; }
	public void setQuestionContent(String questionContent) { this.questionContent = questionContent; }
	public String getRightOrWrong() { return rightOrWrong; }
	public void setRightOrWrong(String rightOrWrong) { this.rightOrWrong = rightOrWrong; }
	public List<ExamOptionBean> getOptions() { return options; }
	public void setOptions(List<ExamOptionBean> options) { this.options = options; }
	public List<Integer> getAnswer() { return answer; }
	public void setAnswer(List<Integer> answer) { this.answer = answer; }
	public List<ExamQuestionBean> getChilds() { return childs; }
	public void setChilds(List<ExamQuestionBean> childs) { this.childs = childs; }
	public int getIndex() { return index; }
	public void setIndex(int index) { this.index = index; }
	public boolean isAnswered() { return answered; }
	public void setAnswered(boolean answered) { this.answered = answered; }
	public ExamOptionBean getSelectOption() { return selectOption; }
	public void setSelectOption(ExamOptionBean selectOption) { this.selectOption = selectOption; }
}
