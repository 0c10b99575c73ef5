/*
 * Emoji text view whose setDesc hands content and buffer type to setEmojiText.
 */
package com.pelvolix.mlds.common.myview.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvolix.mlds.common.emoji.EmojiTextView;

/**
 * 讨论/回复内容：表情标签显示为表情图片
 */
public class ReplyTextview extends EmojiTextView {

	public ReplyTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDesc(String content, BufferType bufferType) {
		// Adds no logic; rendering comes from the parent.
		setEmojiText(content, bufferType);
	}
}
