package com.tb.emoji;

import android.content.Context;
import android.widget.TextView;

import java.io.IOException;

/**
 * 显示含表情文字的工具（表情库的替代实现）：替代库没有表情图片，"[微笑]" 这样的表情按文字显示。
 */
public class EmojiUtil {

    public static void handlerEmojiText(TextView view, String content, Context context) throws IOException {
        view.setText(content);
    }
}
