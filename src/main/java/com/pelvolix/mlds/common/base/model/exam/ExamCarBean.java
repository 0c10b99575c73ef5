/*
 * Pairs one question type's display name with that type's questions. Both fields start as null,
 * and the list is kept by reference, not copied.
 */
package com.pelvolix.mlds.common.base.model.exam;

import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;

import java.util.List;

/**
 * 答题卡的一组：题型名称和该题型的试题
 */
public class ExamCarBean {
	private String typeName;
	private List<ExamQuestionBean> examBeans;

	public String getTypeName() { return typeName; }
	public void setTypeName(String typeName) { this.typeName = typeName; }
	public List<ExamQuestionBean> getExamBeans() { return examBeans; }
	public void setExamBeans(List<ExamQuestionBean> examBeans) { this.examBeans = examBeans; }
}
