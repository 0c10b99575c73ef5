/*
 * Callback with one method, called with the EPUB activity that is closing.
 */
package com.pelvolix.mlds.common.base.model.media;

import com.pelvolix.mlds.component.third.epub.EpubMainActivity;

/** EPUB 文档关闭时回调学习控制器 */
public interface EPUBImpl {
	void playBack(EpubMainActivity activity);
}
