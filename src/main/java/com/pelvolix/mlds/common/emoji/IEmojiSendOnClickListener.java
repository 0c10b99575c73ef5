/*
 * Callback interface whose single method receives the view that was clicked to send.
 */
package com.pelvolix.mlds.common.emoji;

import android.view.View;

/**
 * 表情面板中点击发送
 */
public interface IEmojiSendOnClickListener {
	void emojiOnClick(View v);
}
