/*
 * Callback with one method, called with the HTML5 activity that is closing.
 */
package com.pelvolix.mlds.common.base.model.media;

/** HTML5 课件关闭时回调学习控制器 */
public interface Html5Impl {
	void playBack(Html5Activity activity);
}
