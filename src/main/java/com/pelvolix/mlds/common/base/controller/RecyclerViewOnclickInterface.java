/*
 * Item click callback that passes the clicked view, a flag string and the row position.
 */
package com.pelvolix.mlds.common.base.controller;

import android.view.View;

/**
 * 列表项点击回调：flag 区分点击的内容，position 为所在行
 */
public interface RecyclerViewOnclickInterface {
	void Click(View v, String flag, int position);
}
