package com.tb.emoji;

/**
 * 表情面板里的一个表情（表情库的替代实现，不能从 Maven Central 取得）：插入输入框的文字，如 "[微笑]"。
 */
public class Emoji {
    private final String content;

    public Emoji(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
