package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 直播聊天输入框（Gensee SDK 的替代实现）：getChatText 给出输入的文字。
 */
public class ChatEditText extends EditText {

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getChatText() {
        return getText().toString();
    }
}
