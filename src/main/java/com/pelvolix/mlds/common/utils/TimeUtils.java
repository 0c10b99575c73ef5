/*
 * Converts between epoch milliseconds, date-time strings and durations, and turns a past time into
 * a relative label such as minutes or hours ago. Most helpers build a new SimpleDateFormat on each
 * call, in the device's default time zone and locale, so no formatter is shared between threads.
 * String inputs are mostly parsed with the yyyy-MM-dd HH:mm:ss pattern by switchMillionTime, which
 * returns 0 on failure, and the result goes to another formatter. The relative formatters measure
 * the distance from now with the toSeconds to toWeek chain and pick a unit by threshold.
 */
package com.pelvolix.mlds.common.utils;

import android.annotation.SuppressLint;

import com.sfy.mlds.business.main.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 类描述：时间工具类
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtils {

	/**
	 * Durations in milliseconds, each built on the previous one, so ONE_WEEK is 604,800,000 ms.
	 */
	private static final long ONE_MINUTE = 60 * 1000L;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	private static final long ONE_DAY = 24 * ONE_HOUR;
	private static final long ONE_WEEK = 7 * ONE_DAY;

	/**
	 * Suffix strings for the relative labels, read from resources once when the class is
	 * initialized; a count is put in front of each of them except ONE_JUST_AGO, which is used
	 * alone.
	 */
	private static final String ONE_JUST_AGO = ResourceUtils.getString(R.string.commont_time_change_just);
	private static final String ONE_MINUTE_AGO = ResourceUtils.getString(R.string.commont_time_change_minutes);
	private static final String ONE_HOUR_AGO = ResourceUtils.getString(R.string.commont_time_change_hours);
	private static final String ONE_DAY_AGO = ResourceUtils.getString(R.string.commont_time_change_days);
	private static final String ONE_WEEK_AGO = ResourceUtils.getString(R.string.commont_time_change_weeks);

	/**
	 * @param currentTime
	 * @return
	 * @description：将一个时间(毫秒)转化为一个String型的日期(yyyy-MM-dd HH:mm)
	 */
	public static String getTime(long currentTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(currentTime);
		return formatter.format(date);
	}

	/**
	 * @param currentTime
	 * @return
	 * @description：将一个时间(毫秒)转化为一个String型的日期(yyyy年M月d日 HH:mm)
	 */
	public static String getAllTime(long currentTime) {
		// M and d print without leading zeros here, unlike the MM and dd used by getYearTimeOther.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日 HH:mm");
		Date date = new Date(currentTime);
		return formatter.format(date);
	}

	/**
	 * @param currentTime
	 * @return
	 * @description：将一个时间(毫秒)转化为一个String型的日期(M月d日 HH：mm)
	 */
	public static String getMonthTime(long currentTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("M月d日 HH:mm");
		Date date = new Date(currentTime);
		return formatter.format(date);
	}

	/**
	 * @param currentTime
	 * @return
	 * @description：将一个时间(毫秒)转化为一个String型的日期(yyyy-MM-dd)
	 */
	public static String getYearTime(long currentTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(currentTime);
		return formatter.format(date);
	}

	/**
	 * 时间格式 yyyy年MM月dd日
	 *
	 * @param currentTime
	 * @return
	 */
	public static String getYearTimeOther(long currentTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = new Date(currentTime);
		return formatter.format(date);
	}

	/**
	 * @param currentTime
	 * @return String
	 * @description: 获取时分(HH:mm)
	 */
	public static String getHourAndMin(long currentTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date date = new Date(currentTime);
		return formatter.format(date);
	}

	/**
	 * @param startDate
	 * @return
	 * @description：将 yyyy-MM-dd HH:mm:ss 格式的时间字符串转化为 yyyy-MM-dd HH:mm 格式
	 */
	public static String getTimeHour(String startDate) {
		// A string that does not match yyyy-MM-dd HH:mm:ss makes switchMillionTime return 0, so
		// the result is the epoch instant in the local zone rather than an error. Text after the
		// seconds, such as a fraction, is ignored because parse stops once the pattern is matched.
		return getTime(switchMillionTime(startDate));
	}

	/**
	 * 将long型时间转换为String类型
	 *
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String switchTime(long time) {
		String dateStr = "";
		try {
			// The output keeps the seconds, so it reverses switchMillionTime for whole-second
			// values; if formatting throws, the empty string is returned.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar c1 = Calendar.getInstance();
			c1.setTimeInMillis(time);
			dateStr = sdf.format(c1.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateStr;
	}

	/**
	 * @param format
	 * @return long
	 * @description:将String数据转换为long型时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static long switchMillionTime(String format) {
		long millionTime;
		try {
			// Only ParseException is caught; parsing is lenient by default, so out-of-range fields
			// such as a 13th month roll over instead of failing.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date s = sdf.parse(format);
			millionTime = s.getTime();
		} catch (ParseException e) {
			// 0 marks a failed parse; getTimeHour, switchExamTime and mallCommentTime pass it on
			// as if it were a real timestamp.
			millionTime = 0;
			e.printStackTrace();
		}
		return millionTime;

	}

	/**
	 * 时间转换成毫秒
	 *
	 * @param format
	 * @return the int
	 */
	@SuppressLint("SimpleDateFormat")
	public int millionTime(String format) {
		int millionTime;
		try {
			// Expects "h:m:s"; with fewer than three parts or a non-number the exception is caught
			// and 0 is returned, and any parts after the third are ignored. Example: "01:02:03"
			// gives 3,600,000 + 120,000 + 3,000 = 3,723,000.
			String[] s = format.split(":");
			int h = Integer.parseInt(s[0]);
			int m = Integer.parseInt(s[1]);
			int s2 = Integer.parseInt(s[2]);
			// The arithmetic is done in int, so results hold only while the total stays below
			// Integer.MAX_VALUE ms, about 596 hours.
			millionTime = h * 60 * 60 * 1000 + m * 60 * 1000 + s2 * 1000;
		} catch (Exception e) {
			millionTime = 0;
			e.printStackTrace();
		}
		return millionTime;

	}


	/**
	 *
	 * @param longTime
	 * @return Long毫秒转换成时分秒
     */
	public String converLongTimeToStr(String longTime){

		// Parses a millisecond count with no catch, so a non-numeric string throws
		// NumberFormatException to the caller. Example: "3723000" gives hour 1, minute 2, second
		// 3.
		long oldTime=Long.parseLong(longTime);
		long hour=oldTime/(1000*3600);
		long minute=(oldTime-hour*3600*1000)/(1000*60);
		long second=(oldTime-hour*3600*1000-minute*60*1000)/1000;

		String sHour=hour<10 ? "0"+hour:hour+"";
		String sMinute=minute<10 ? "0"+minute:minute+"";
		String sSecond=second<10 ? "0"+second:second+"";
		// The hour part is left out when it is zero, so "83000" yields "01:23" while "3723000"
		// yields "01:02:03"; hours are not capped at 24.
		if(hour>0)
		return sHour+":"+sMinute+":"+sSecond;
		else
		return sMinute+":"+sSecond;

	}

	/**
	 * 将毫秒时间转换为时分秒
	 */
	@SuppressLint("SimpleDateFormat")
	public static String switchTime(String milliSecondTime) {
		try {
			// Same split as converLongTimeToStr, but the hour field is always printed, and a parse
			// failure returns "00:00:00" instead of throwing. Example: "3723000" becomes
			// "01:02:03".
			long milli = Long.parseLong(milliSecondTime);
			long hour = 0;
			long minute = 0;
			long second;

			hour = milli / (1000 * 60 * 60);
			minute = (milli - hour * 60 * 60 * 1000) / (60 * 1000);
			second = (milli - hour * 60 * 60 * 1000 - minute * 60 * 1000) / (1000);

			if (second >= 60) {
				long second_Minute = second / 60;
				second = second % 60;
				minute += second_Minute;
			}

			if (minute >= 60) {
				long minute_Hour = minute / 60;
				minute = minute % 60;
				hour += minute_Hour;
			}

			String hour_String = "";
			String minute_String = "";
			String second_String = "";

			if (hour < 10) {
				hour_String = "0" + String.valueOf(hour);
			} else
				hour_String = String.valueOf(hour);
			if (minute < 10) {
				minute_String = "0" + String.valueOf(minute);
			} else
				minute_String = String.valueOf(minute);
			if (second < 10) {
				second_String = "0" + String.valueOf(second);
			} else
				second_String = String.valueOf(second);
			// Also writes the result to standard output before returning it.
			System.out.println(hour_String + ":" + minute_String + ":" + second_String);
			return (hour_String + ":" + minute_String + ":" + second_String);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "00:00:00";
	}

	// 将 yyyy-MM-dd HH:mm:ss 格式的时间字符串转化为 yyyy-MM-dd HH:mm 格式
	public static String switchExamTime(String milliSecondTime) {
		// An empty input, or one already equal to the empty-time hint, returns that hint, so the
		// method can be called again on its own output. Otherwise the yyyy-MM-dd HH:mm:ss string
		// is cut to yyyy-MM-dd HH:mm, and an unparseable string becomes the epoch time through the
		// 0 from switchMillionTime.
		if (StringUtils.isEmpty(milliSecondTime) || ResourceUtils.getString(R.string.commont_time_empty_hint).equals(milliSecondTime)) {
			return ResourceUtils.getString(R.string.commont_time_empty_hint);
		} else {
			return switchExamTime1(switchMillionTime(milliSecondTime));
		}
	}

	// 将long型时间转换为String类型(yyyy-MM-dd HH:mm)
	private static String switchExamTime1(long time) {
		String dateStr = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar c1 = Calendar.getInstance();
			c1.setTimeInMillis(time);
			dateStr = sdf.format(c1.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateStr;
	}


	/**
	 * 格式化时间
	 * <p/>
	 * 距今不超过60秒，显示刚刚 <br>
	 * 距今小于 ONE_HOUR，显示分钟数 <br>
	 * 距今小于 ONE_DAY，显示小时数 <br>
	 * 距今小于 ONE_WEEK，显示天数 <br>
	 * 距今小于四周，显示星期数 <br>
	 * 其余显示日期(yyyy-MM-dd) <br>
	 *
	 * @param time
	 * @param curFormat 原始时间字符串
	 * @return
	 */
	public static String format(Date time, String curFormat) {
		String strTime = "";
		// A time in the future gives a negative duration, which the first test treats as just now.
		long duration = new Date().getTime() - time.getTime();
		// Seconds are truncated, so anything up to 60.999 s is just now. At 90 s the ONE_MINUTE
		// test fails and the ONE_HOUR test passes, where toMinutes gives 1 and the label is 1 plus
		// ONE_MINUTE_AGO.
		if (toSeconds(duration) <= 60) {
			strTime = ONE_JUST_AGO;
		} else if (duration < ONE_MINUTE) {
			long s = toSeconds(duration);
			s = (s <= 0 ? 1 : s);
			strTime = s + ONE_MINUTE_AGO;
		} else if (duration < ONE_HOUR) {
			long mi = toMinutes(duration);
			mi = (mi <= 0 ? 1 : mi);
			strTime = mi + ONE_MINUTE_AGO;
		} else if (duration < ONE_DAY) {
			long h = toHours(duration);
			h = (h <= 0 ? 1 : h);
			strTime = h + ONE_HOUR_AGO;
		} else if (duration < ONE_WEEK) {
			long d = toDays(duration);
			d = (d <= 0 ? 1 : d);
			strTime = d + ONE_DAY_AGO;
		} else if (duration < (ONE_DAY * 28)) {
			long w = toWeek(duration);
			w = (w <= 0 ? 1 : w);
			strTime = w + ONE_WEEK_AGO;
		} else {
			// Shows the already parsed time as yyyy-MM-dd.
			strTime = new SimpleDateFormat("yyyy-MM-dd").format(time);
		}

		return strTime;
	}
	/**
	 * Parses createTime with the caller's pattern curFormat and labels it with format. An empty or
	 * unparseable createTime is replaced by the current time, so it shows as just now; an invalid
	 * pattern makes the SimpleDateFormat constructor throw IllegalArgumentException, which is not
	 * caught.
	 */
	public static String getSystemTimeFormat(String createTime, String curFormat) {
		Date curDate;
		if(StringUtils.isEmpty(createTime)){
			curDate = new Date();
		}else{
			try {
				SimpleDateFormat sdfSourceFormat = new SimpleDateFormat(curFormat);
				curDate = sdfSourceFormat.parse(createTime);
			} catch (ParseException e) {
				curDate = new Date();
			}
		}
		// The date fallback in format shows curDate itself.
		return format(curDate, createTime);
	}

	/**
	 * 按给定格式解析时间后格式化
	 * <p/>
	 * 距今不超过60秒，显示刚刚 <br>
	 * 距今小于 ONE_HOUR，显示分钟数 <br>
	 * 距今小于 ONE_DAY，显示小时数 <br>
	 * 其余显示日期(yyyy-MM-dd HH:mm) <br>
	 *
	 * @param curFormat 解析createTime所用的格式
	 * @return
	 */
	public static String getSystemTimeFormatForQuestion(String createTime, String curFormat) {
		// As in getSystemTimeFormat, an empty or unparseable createTime becomes the current time
		// and so the just-now label.
		Date curDate;
		if(StringUtils.isEmpty(createTime)){
			curDate = new Date();
		}else{
			try {
				SimpleDateFormat sdfSourceFormat = new SimpleDateFormat(curFormat);
				curDate = sdfSourceFormat.parse(createTime);
			} catch (ParseException e) {
				curDate = new Date();
			}
		}
		return formatForQuestion(curDate, createTime);
	}
	/**
	 * Uses the same thresholds as format up to one day; from 24 hours on it prints the date and
	 * minute of time instead of a day or week count, so 25 hours ago shows as yyyy-MM-dd HH:mm.
	 */
	public static String formatForQuestion(Date time, String curFormat) {
		String strTime = "";
		long duration = new Date().getTime() - time.getTime();
		if (toSeconds(duration) <= 60) {
			strTime = ONE_JUST_AGO;
		} else if (duration < ONE_MINUTE) {
			long s = toSeconds(duration);
			s = (s <= 0 ? 1 : s);
			strTime = s + ONE_MINUTE_AGO;
		} else if (duration < ONE_HOUR) {
			long mi = toMinutes(duration);
			mi = (mi <= 0 ? 1 : mi);
			strTime = mi + ONE_MINUTE_AGO;
		} else if (duration < ONE_DAY) {
			long h = toHours(duration);
			h = (h <= 0 ? 1 : h);
			strTime = h + ONE_HOUR_AGO;
		} else {
			// Shows the already parsed time as yyyy-MM-dd HH:mm.
			strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
		}

		return strTime;
	}

	/**
	 * Normalizes a yyyy-MM-dd string by parsing and reformatting it; a string that fails to parse
	 * keeps the initial new Date(), so today's date is returned instead of an error.
	 */
	private static String longToStr(String dateStr) {
		SimpleDateFormat myFmt1 = new SimpleDateFormat("yyyy-MM-dd");
		Date date2 = new Date();
		try {
			date2 = myFmt1.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String reDate = myFmt1.format(date2);
		return reDate;
	}
	/**
	 * Same as longToStr at minute precision; because parse ignores trailing text, a value with
	 * seconds comes back without them.
	 */
	private static String longToStr2(String dateStr) {
		SimpleDateFormat myFmt1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date2 = new Date();
		try {
			date2 = myFmt1.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String reDate = myFmt1.format(date2);

		return reDate;
	}

	/**
	 * Each conversion truncates, so toWeek of 13 days is 1, and negative inputs truncate toward
	 * zero.
	 */
	private static long toSeconds(long time) {
		return time / 1000L;
	}

	private static long toMinutes(long time) {
		return toSeconds(time) / 60L;
	}

	private static long toHours(long time) {
		return toMinutes(time) / 60L;
	}

	private static long toDays(long time) {
		return toHours(time) / 24L;
	}

	private static long toWeek(long time) {
		return toDays(time) / 7L;
	}

	/**
	 * 功能描述：(商城)商品评论时间的转换格式
	 * 规则：1.少于1小时，显示x分钟前
	 * 2.1小时~24小时，显示x小时前
	 * 3.大于24小时，显示‘xxxx年xx月xx日 xx:xx
	 * @return
	 */
	public static String mallCommentTime(String showTime){
		// A showTime that fails to parse yields 0, which lands in the date branch and shows the
		// epoch.
		long getNeedTime = switchMillionTime(showTime);
		long currentTime = System.currentTimeMillis();
		// Whole seconds elapsed, truncated toward zero. Example: 3,700 s gives 0 days and 1 hour,
		// so "1" plus hour_before; 30 s makes every quotient 0, and the label is fixed at 1
		// minute.
		long needTime = (currentTime - getNeedTime)/1000;
		if(needTime/(24*60*60) != 0){
			return getAllTime(getNeedTime);
		}else if(needTime/(60*60) != 0){
			return (needTime/(60*60))+ResourceUtils.getString(R.string.hour_before);
		}else if(needTime/60 != 0){
			return (needTime/60)+ResourceUtils.getString(R.string.minute_before);
		}else{
			return "1"+ResourceUtils.getString(R.string.minute_before);
		}
	}
}
