/*
 * Parses date strings by trying several patterns from most to least detailed, and formats dates.
 */
package com.pelvolix.mlds.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期字符串（yyyy-MM-dd HH:mm:ss）的解析与格式化
 */
public class DateUtils {

    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PATTERNS = {PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** 依次按 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd 解析，都不符合时返回 null */
    public static Date strToDate(String str) {
        for (String pattern : PATTERNS) {
            try {
                // Each try makes a new SimpleDateFormat, so no formatter is shared between
                // threads. parse reads from the start and ignores trailing text, so the longest
                // pattern must come first. A date-only yyyy-MM-dd string fails the first two
                // patterns and matches the third.
                return new SimpleDateFormat(pattern).parse(str.trim());
            } catch (Exception e) {
                // 试下一种格式
            }
        }
        // Reached when no pattern fits. A null str also ends here, because trim throws inside the
        // try.
        return null;
    }

    /** 把日期字符串转成 format 格式，无法解析时原样返回 */
    public static String dateStrToStr(String str, String format) {
        Date date = strToDate(str);
        // Unparsable input is returned unchanged, and null input gives null.
        return date == null ? str : new SimpleDateFormat(format).format(date);
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentDate() {
        return new SimpleDateFormat(PATTERN).format(new Date());
    }
}
