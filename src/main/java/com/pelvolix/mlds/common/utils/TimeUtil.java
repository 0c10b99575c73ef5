/*
 * Formats a server time as yyyy-MM-dd in the default time zone. Text made of digits is read as
 * epoch milliseconds, and any other text is passed to DateUtils.dateStrToStr with the same target
 * pattern. Null or empty input gives an empty string.
 */
package com.pelvolix.mlds.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示：TimeUtils 之外的服务器时间转日期
 */
public class TimeUtil extends TimeUtils {

    /** 服务器时间（毫秒数或 yyyy-MM-dd HH:mm:ss）显示为 yyyy-MM-dd，无法解析时原样返回 */
    public static String strToDate(String time) {
        if (StringUtils.isEmpty(time)) return "";
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time.trim())));
        } catch (NumberFormatException e) {
            return DateUtils.dateStrToStr(time, "yyyy-MM-dd");
        }
    }
}
