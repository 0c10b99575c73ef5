/*
 * LitePal row holding an unsubmitted answer sheet. Extending DataSupport lets it be saved locally
 * and queried back by organisation, user and exam id.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

import org.litepal.crud.DataSupport;

/**
 * 本地缓存的未交答卷（LitePal）：按机构、用户、场次保存答案 JSON 和剩余时间文本
 */
public class CarchMyAnswerBean extends DataSupport {
	/**
	 * answerJson is a JSON object keyed by question my_id, which is how ExamQuestionView reads it
	 * with optString. canUsedTime is stored as text.
	 */
	private String orgName, user_id, exam_id, answerJson, canUsedTime;

	public String getOrgName() { return orgName; }
	public void setOrgName(String orgName) { this.orgName = orgName; }
	public String getUser_id() { return user_id; }
	public void setUser_id(String user_id) { this.user_id = user_id; }
	public String getExam_id() { return exam_id; }
	public void setExam_id(String exam_id) { this.exam_id = exam_id; }
	public String getAnswerJson() { return answerJson; }
	public void setAnswerJson(String answerJson) { this.answerJson = answerJson; }
	public String getCanUsedTime() { return canUsedTime; }
	public void setCanUsedTime(String canUsedTime) { this.canUsedTime = canUsedTime; }
}
