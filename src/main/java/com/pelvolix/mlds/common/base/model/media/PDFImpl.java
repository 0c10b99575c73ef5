/*
 * Receives the closing PDF activity so the caller can read its page and progress.
 */
package com.pelvolix.mlds.common.base.model.media;

/** PDF 文档关闭时回调学习控制器 */
public interface PDFImpl {
	void playBack(PDFActivity activity);
}
