/*
 * Text helpers for emptiness checks, display fallbacks, number formatting, colored spans on
 * TextViews, HTML and quote cleaning, key=value conversion, file names from URLs and clipboard
 * reading. The fallback, span and length-warning helpers read resources through ResourceUtils, and
 * the clipboard read uses the application context. All the other helpers are plain string work.
 */
package com.pelvolix.mlds.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.sfy.mlds.business.main.R;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtils {

    /** null 或长度为 0 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** null 或只有空白 */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** null、空文字或空集合 */
    public static boolean isNull(Object obj) {
        // CharSequences and collections are judged by their content, so an empty StringBuilder or
        // an empty list counts as null. Any other non-null object, even an empty map or array,
        // does not.
        if (obj instanceof CharSequence) return isEmpty(obj.toString());
        if (obj instanceof java.util.Collection) return ((java.util.Collection<?>) obj).isEmpty();
        return obj == null;
    }

    public static boolean isEquals(String a, String b) {
        // Two nulls are equal; a null and a non-null value never are.
        return a == null ? b == null : a.equals(b);
    }

    /** 为空时显示"暂无" */
    public static String getDefaultShowStr(String str) {
        return isEmpty(str) ? ResourceUtils.getString(R.string.common_pause_no) : str;
    }

    /** 为空时显示"暂无简介" */
    public static String isEmptyDesc(String desc) {
        return isEmpty(desc) ? ResourceUtils.getString(R.string.common_empty_desc) : desc;
    }

    /** 超过一万显示为"x.x万" */
    public static String displayNum(String num) {
        try {
            // Parsing trims spaces first. Values of 10000 or more are divided by 10000 and kept to
            // one decimal: 12345 gives 1.2万 and 15500 gives 1.6万.
            long n = Long.parseLong(num.trim());
            if (n >= 10000) return digitformat(n / 10000f, 1) + "万";
            return String.valueOf(n);
        } catch (Exception e) {
            // Null, empty or non-numeric input ends up here. Null and empty show 0, and any other
            // text, such as 1.5k, is returned unchanged.
            return isEmpty(num) ? "0" : num;
        }
    }

    /** 保留 scale 位小数（四舍五入） */
    public static String digitformat(float num, int scale) {
        // Going through Float.toString gives the float's short decimal text, so 1.55f rounds from
        // 1.55 to 1.6 rather than from its longer binary value.
        return new BigDecimal(Float.toString(num)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String digitformat(double num, int scale) {
        return new BigDecimal(Double.toString(num)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 文本中 part 第一次出现的部分以 color 显示 */
    public static void showPartCharColor(TextView textView, String text, String part, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // A null part, or a part not found in the text, leaves the whole text uncolored.
        int start = part == null ? -1 : text.indexOf(part);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)), start,
                    start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    /**
     * 将 num 填入 format 的 %s，并把数字连同其前 before、后 after 个字符着色
     */
    public static void recommenMoreSetText(String format, String num, TextView textView, int before, int after, int color) {
        // A format that contains %s has every %s replaced by num. A format without %s gets num
        // placed in front of it, so format 人 with num 5 gives 5人.
        String text = format.contains("%s") ? format.replace("%s", num) : num + format;
        // The span starts before characters ahead of the first occurrence of num and ends after
        // characters past it, clamped to the text. For example, text 共5门课 with num 5, before 1 and
        // after 1 colors 共5门.
        int start = Math.max(0, text.indexOf(num) - before);
        int end = Math.min(text.length(), text.indexOf(num) + num.length() + after);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /** 内容长度超过 max 时提示并返回true */
    public static boolean superLongString(Context context, int length, int max) {
        // The limit is filled into a resource string and shown as a toast. Length 201 with max 200
        // warns and returns true, while a length equal to max passes.
        if (length > max) {
            ToastUtils.show(context, String.format(ResourceUtils.getString(R.string.common_content_too_long), max));
            return true;
        }
        return false;
    }

    /** 去掉html标签 */
    public static String delHtmlTag(String html) {
        if (html == null) return "";
        // Script and style blocks are removed together with their contents first, ignoring case
        // and spanning lines; then every remaining tag is removed. Only &nbsp; is decoded (to a
        // space) before trimming, so <p>a&nbsp;b</p> gives "a b".
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ").trim();
    }

    /** 英文引号换成中文引号，避免破坏json */
    public static String changeYinHao(String str) {
        if (str == null) return "";
        // Every double quote becomes “ and every single quote becomes ‘, whether it opens or
        // closes.
        return str.replace("\"", "“").replace("'", "‘");
    }

    /** map 转为 key=value&key=value */
    public static String mapToString(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        // Keys and values are joined as they are, without encoding, in the map's iteration order.
        // An empty map gives an empty string.
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (sb.length() > 0) sb.append("&");
            sb.append(e.getKey()).append("=").append(e.getValue());
        }
        return sb.toString();
    }

    /** 将 key=value&key=value 放入 map */
    public static Map<String, Object> stringToMap(Map<String, Object> map, String str) {
        // Each pair is split at its first =, so a=b=c stores key a with value b=c. Pairs with no =
        // or with an empty key, such as =x, are skipped. Values are stored as strings and
        // overwrite existing keys.
        for (String pair : str.split("&")) {
            int i = pair.indexOf("=");
            if (i > 0) map.put(pair.substring(0, i), pair.substring(i + 1));
        }
        return map;
    }

    /** 取url最后一段作为文件名（去掉参数） */
    public static String getFileNameByUrl(String url) {
        if (url == null) return "";
        // The query string is cut off before taking the text after the last slash, so
        // a/b/doc.pdf?x=1 gives doc.pdf; a path ending in a slash gives an empty name.
        int q = url.indexOf("?");
        if (q >= 0) url = url.substring(0, q);
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /** 剪贴板中的文字 */
    public static String getCopyBoardData() {
        ClipboardManager cm = (ClipboardManager) ZXYApplication.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = cm == null ? null : cm.getPrimaryClip();
        // No clipboard service, no clip, no items, or a first item without text all give an empty
        // string. Only the first item is read.
        if (data == null || data.getItemCount() == 0 || data.getItemAt(0).getText() == null) return "";
        return data.getItemAt(0).getText().toString();
    }
}
