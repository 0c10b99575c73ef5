/*
 * A TextView that shows emoji as images. Each setter first turns emoji names into <img src='...'/>
 * tags with EmojiUtils.convertTag or convertTag2, except setEmojiText2, which takes text that
 * already has the tags. It then parses the result with Html.fromHtml. imageGetter resolves each
 * src as a drawable resource name in the app package and sizes the image from the current text
 * size, and every setter centers the content vertically.
 */
package com.pelvolix.mlds.common.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 显示emoji字符和表情的TextView
 */

public class EmojiTextView extends TextView {
    // 上下文
    private Context context;
    /**
     * Scratch state shared by all image lookups; both fields are overwritten for each img tag
     * parsed.
     */
    Drawable emoji;
    int id;
    // 按img标签中的资源名加载表情图片
    ImageGetter imageGetter = new ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            id = getResources().getIdentifier(source, "drawable",
                    context.getPackageName());
            // When no drawable has that name, null is handed back to Html.fromHtml for this tag.
            if (id == 0) {
                return null;
            }
            emoji = getResources().getDrawable(id);
            // Both sides grow with the text size plus a fixed offset passed through
            // DisplayUtils.px2dip, so the image tracks the font size while keeping its extra
            // margin.
            emoji.setBounds(0, 0, (int) getTextSize() + DisplayUtils.px2dip(ZXYApplication.mContext,74)
                    , (int) getTextSize() + DisplayUtils.px2dip(ZXYApplication.mContext,78));
            return emoji;
        }
    };

    /**
     * @param context 当前上下文
     */
    public EmojiTextView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * @param context 当前上下文
     * @param attrs   属性集
     */
    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * @param context  当前上下文
     * @param attrs    属性集
     * @param defStyle 默认样式
     */
    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    // 设置 emoji 文本
    public void setEmojiText(String text) {
        Spanned span = Html.fromHtml(EmojiUtils.convertTag(text), imageGetter, null);
        // Vertical centering keeps text aligned with images that are taller than the font.
        setGravity(Gravity.CENTER_VERTICAL);
        setText(span);
    }

    // 设置 emoji 直播文本
    public void setLiveEmojiText(String text) {
        ToastUtils.log("当前显示  "+text);
        // The regexes turn a backslash-escaped bracket into a full-width one, so "\[x\]" becomes
        // "【x】" before convertTag2 runs its map2 replacements.
        Spanned span = Html.fromHtml(EmojiUtils.convertTag2(text.replaceAll("\\\\\\[","【").replaceAll("\\\\]","】")), imageGetter, null);
        setGravity(Gravity.CENTER_VERTICAL);
        setText(span);
    }

    // 设置 emoji 文本
    public void setEmojiText(String text, double num) {
        Spanned span = Html.fromHtml(EmojiUtils.convertTag(text), imageGetter, null);
        setGravity(Gravity.CENTER_VERTICAL);
        setText(span);
    }

    // 设置 emoji 文本，包含文字
    public void setEmojiText(SpannableStringBuilder text, String s_emoji) {
        // text is joined as its plain string, and only s_emoji goes through convertTag; text is
        // still parsed as HTML.
        Spanned span = Html.fromHtml(text + EmojiUtils.convertTag(s_emoji), imageGetter, null);
        setGravity(Gravity.CENTER_VERTICAL);
        setText(span);
    }

    // 设置 emoji 文本
    public void setEmojiText(SpannableStringBuilder text, String s_emoji, double num) {
        Spanned span = Html.fromHtml(text + EmojiUtils.convertTag(s_emoji), imageGetter, null);
        setGravity(Gravity.CENTER_VERTICAL);
        setText(span);
    }

    public void setEmojiText(String str, BufferType bufferType) {
        setText(
                Html.fromHtml(EmojiUtils.convertTag(str), imageGetter, null),
                bufferType);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 直接解析已含img标签的html文本
     *
     * @param str        html文本
     * @param bufferType 文本缓冲类型
     */
    public void setEmojiText2(String str, BufferType bufferType) {
        // Nothing is converted here, so emoji names in str remain plain text unless they are
        // already img tags.
        setText(
                Html.fromHtml(str, imageGetter, null),
                bufferType);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 直接解析已含img标签的html文本
     *
     * @param text html文本
     */
    public void setEmojiText2(String text) {
        setText(Html.fromHtml(text, imageGetter, null));
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
