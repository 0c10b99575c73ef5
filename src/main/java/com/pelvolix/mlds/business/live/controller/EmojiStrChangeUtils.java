/*
 * Rewrites chat text containing emoji codes enclosed in 【 and 】. changeImageUrl wraps each code in
 * an img tag whose src is the code itself. changeRichText looks each code up in the emoji map and
 * emits an IMG tag naming its image, or nothing for an unknown code. It escapes the plain text and
 * wraps the result in a SPAN. Both scan one character at a time: sb collects the open code and sb2
 * builds the output.
 */
package com.pelvolix.mlds.business.live.controller;

import com.pelvolix.mlds.business.live.bean.ExpressionBean;
import com.pelvolix.mlds.common.emoji.EmojiResUtils;
import com.pelvolix.mlds.common.utils.MapUtils;

import java.util.Map;

public class EmojiStrChangeUtils {

    public static String changeImageUrl(String emojiStr) {
        String str = "";
        // Example: "a【x】b" becomes "a<img src='【x】'/>b". Plain characters are copied unescaped.
        char[] emojiArrays = emojiStr.toCharArray();
        StringBuffer sb = new StringBuffer("");
        StringBuffer sb2 = new StringBuffer("");
        for (int j = 0; j < emojiArrays.length; j++) {
            if (String.valueOf(emojiArrays[j]).equals("【")) {
                if (sb.indexOf("【") == -1) {
                    sb = new StringBuffer("【");
                } else {
                    // A second 【 inside an open code becomes part of that code, not the start of a
                    // new one.
                    sb.append(String.valueOf(emojiArrays[j]));
                }
            } else {
                if (sb.indexOf("【") != -1) {
                    sb.append(String.valueOf(emojiArrays[j]));
                    if (String.valueOf(emojiArrays[j]).equals("】")) {
                        sb2.append("<img src='" + sb + "'/>");
                        sb = new StringBuffer("");
                    } else {
                        // A code still open at the last character is emitted anyway. A lone 【 that
                        // is the last character stays in sb and is dropped.
                        if (j == (emojiArrays.length - 1)) {
                            sb2.append("<img src='" + sb + "'/>");
                            sb = new StringBuffer("");
                        }
                    }
                } else {
                    sb2.append(String.valueOf(emojiArrays[j]));
                }
            }
        }
        str = "" + sb2.toString();

        return str;
    }

    public static String changeRichText(String emojiStr) {
        // The map is keyed by the full bracketed code, for example "【x】".
        Map<String, ExpressionBean> emojiMap = EmojiResUtils.initMmojiResBeanMap();
        String str = "";
        char[] emojiArrays = emojiStr.toCharArray();
        StringBuffer sb = new StringBuffer("");
        StringBuffer sb2 = new StringBuffer("");
        sb2.append("<SPAN style ='FONT-STYLE: normal; COLOR: #000000; FONT-SIZE: 10pt; FONT-WEIGHT: normal'>");
        for (int j = 0; j < emojiArrays.length; j++) {
            if (String.valueOf(emojiArrays[j]).equals("【")) {
                if (sb.indexOf("【") == -1) {
                    sb = new StringBuffer("【");
                } else {
                    sb.append(String.valueOf(emojiArrays[j]));
                }
            } else {
                if (sb.indexOf("【") != -1) {
                    sb.append(String.valueOf(emojiArrays[j]));
                    if (String.valueOf(emojiArrays[j]).equals("】")) {
                        // Codes missing from the map produce no output at all; their text is
                        // discarded, not shown literally.
                        if (emojiMap.containsKey(sb.toString())) {
                            sb2.append("<IMG src=\"emotion\\" + emojiMap.get(sb.toString()).getPcImgName() + "\" custom='false' />");
                        }
                        sb = new StringBuffer("");
                    } else {
                        if (j == (emojiArrays.length - 1)) {
                            if (!MapUtils.isEmpty(emojiMap) && emojiMap.containsKey(sb.toString())) {
                                sb2.append("<IMG src=\"emotion\\" + emojiMap.get(sb.toString()).getPcImgName() + "\" custom='false' />");
                            }
                            sb = new StringBuffer("");
                        }
                    }
                } else {
                    // Only text outside codes is escaped. Example: "a<b" becomes "a&lt;b" inside
                    // the SPAN.
                    sb2.append(escapeHtml(emojiArrays[j]));
                }
            }
        }
        str = "" + sb2.append("</SPAN>").toString();

        return str;
    }

    private static String escapeHtml(char c) {
        switch (c) {
            case '<': return "&lt;";
            case '>': return "&gt;";
            case '&': return "&amp;";
            case '"': return "&quot;";
            case '\'': return "&#39;";
            default: return String.valueOf(c);
        }
    }

}
