/*
 * Extends ListCallBack with a hook that receives the whole response string before any items are
 * added.
 */
package com.pelvolix.mlds.common.base.view.listview;

/**
 * 在加入列表前收到完整的返回结果
 */
public interface ListCallBack2 extends ListCallBack {
	void requestComplete(String result);
}
