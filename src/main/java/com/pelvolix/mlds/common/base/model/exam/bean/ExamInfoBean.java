/*
 * Response model for the exam info request, with nested exam details in ExamInfoDto. It has only
 * fields and accessors and keeps no logic.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

/**
 * getExamInfo 的返回：code 为 "1" 时成功；paper.questionJson 含 typeMap；surplusTime 为剩余秒数
 */
public class ExamInfoBean {
	/**
	 * All text fields start as null. The no-argument constructor and setters are what JSON binding
	 * uses to fill them.
	 */
	private String code, msg, errorMsg, paperType, paperPoolId;
	/**
	 * An int, so an absent value reads as 0 rather than null.
	 */
	private int surplusTime;
	private ExamRightAnswerPagerBean paper;
	private ExamInfoDto examInfoDto;

	/**
	 * Static nested class, so it can be created and bound without an ExamInfoBean instance.
	 */
	public static class ExamInfoDto {
		private String my_id, name, viewResultStyle, viewResultRule;
		/**
		 * An int defaulting to 0 when absent, like surplusTime.
		 */
		private int testTime;

		public String getMy_id() { return my_id; }
		public void setMy_id(String my_id) { this.my_id = my_id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getTestTime() { return testTime; }
		public void setTestTime(int testTime) { this.testTime = testTime; }
		public String getViewResultStyle() { return viewResultStyle; }
		public void setViewResultStyle(String viewResultStyle) { this.viewResultStyle = viewResultStyle; }
		public String getViewResultRule() { return viewResultRule; }
		public void setViewResultRule(String viewResultRule) { this.viewResultRule = viewResultRule; }
	}

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getErrorMsg() { return errorMsg; }
	public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
	public String getPaperType() { return paperType; }
	public void setPaperType(String paperType) { this.paperType = paperType; }
	public String getPaperPoolId() { return paperPoolId; }
	public void setPaperPoolId(String paperPoolId) { this.paperPoolId = paperPoolId; }
	public int getSurplusTime() { return surplusTime; }
	public void setSurplusTime(int surplusTime) { this.surplusTime = surplusTime; }
	public ExamRightAnswerPagerBean getPaper() { return paper; }
	public void setPaper(ExamRightAnswerPagerBean paper) { this.paper = paper; }
	public ExamInfoDto getExamInfoDto() { return examInfoDto; }
	public void setExamInfoDto(ExamInfoDto examInfoDto) { this.examInfoDto = examInfoDto; }
}
