/*
 * Serializable record of one attempt: its id, answer time, correct-answer count, score and status.
 * SimuExamHistoryAdapter reads correct_num for simulation rows and the score plus status for level
 * rows.
 */
package com.pelvolix.mlds.business.exam.bean;

import java.io.Serializable;

/**
 * 
 * @desc 考试历史记录的类
 */
public class SimuExamHistoryBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String my_id;

	/**
	 * 考试时间
	 */
	private String answer_time;
	
	/**
	 * 得分
	 */
	private int correct_num;

    /**
     * A double, so string concatenation prints a decimal part: 80 becomes "80.0".
     */
    private double score;
	/**
	 * Kept as text; the adapter parses it to an int and treats "2" as awaiting marking.
	 */
	private String status;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getAnswer_time() {
		return answer_time;
	}

	public void setAnswer_time(String answer_time) {
		this.answer_time = answer_time;
	}

	public int getCorrect_num() {
		return correct_num;
	}

	public void setCorrect_num(int correct_num) {
		this.correct_num = correct_num;
	}

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
