/*
 * A click on sign-in reports the row number and that row's item.
 */
package com.pelvolix.mlds.business.train.controller;

/**
 * 日程列表中点击签到的回调：position 为行号，model 为该行的日程
 */
public interface SginedCallBackInterf {
	void sgined(int position, Object model);
}
