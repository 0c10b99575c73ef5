/*
 * Holds the current paper in public static fields, shared by every screen in the process. Each
 * field starts as null and keeps its value until the next write.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

/**
 * 试卷数据的静态缓存：ExamPagerController 写入，ExamPagerActivity 读取
 */
public class ExamCarchData {
	public static ExamMainInfoBean mainInfoBean;
	public static ExamTypeMapBean singleBean, multiBean, judgeBean, questionBean, readingBean;
	public static ExamRightAnswerDtoBean dtoBean;
	public static ExamRightAnswerPagerBean pagerBean;
	public static ExamRightAnswerResult resultBean;
}
