/*
 * Holds a start check result as a String code plus an integer wait time.
 */
package com.pelvolix.mlds.business.exam.bean;

/**
 * exam/isBegin 的返回：result 0-未开始（left_time 为距开始的分钟数）；1-可以开始；2-已结束
 */
public class ExamIsBeginBean {
	private String result;
	/**
	 * A primitive int, so it reads 0, not null, when it is never set.
	 */
	private int left_time;

	public String getResult() { return result; }
	public void setResult(String result) { this.result = result; }
	public int getLeft_time() { return left_time; }
	public void setLeft_time(int left_time) { this.left_time = left_time; }
}
