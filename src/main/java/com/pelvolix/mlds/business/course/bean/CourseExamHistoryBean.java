/*
 * One exam attempt: result id, answer time as text, exam_status and score. ExamHistoryAdapter
 * reads the status as 1 for pass, 2 for pending and anything else as fail.
 */
package com.pelvolix.mlds.business.course.bean;

import java.io.Serializable;

/**
 * 考试记录
 */
public class CourseExamHistoryBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String result_id;
    private String answer_time;
    private String exam_status;
    /**
     * A float score. ExamHistoryAdapter prints it through String.valueOf, so 90 appears as 90.0.
     */
    private float score;

    public String getResult_id() { return result_id; }
    public void setResult_id(String result_id) { this.result_id = result_id; }
    public String getAnswer_time() { return answer_time; }
    public void setAnswer_time(String answer_time) { this.answer_time = answer_time; }
    public String getExam_status() { return exam_status; }
    public void setExam_status(String exam_status) { this.exam_status = exam_status; }
    public float getScore() { return score; }
    public void setScore(float score) { this.score = score; }
}
