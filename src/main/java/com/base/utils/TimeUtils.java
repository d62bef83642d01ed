/*
 * Normalizes date and time strings from pickers and turns them into epoch milliseconds. Both
 * public conversions run through parse, which tries a pattern with seconds, then one with minutes,
 * then a date-only pattern, all with lenient SimpleDateFormat. Each call builds its own formatter,
 * so no formatter instance is shared between threads.
 */
package com.base.utils;

import com.base.BaseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtils implements BaseData {

    /**
     * 日期时间格式，与服务器交换的格式
     */
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    /**
     * 可解析的格式，按顺序尝试（非严格解析，"2017-1-1 9:5" 也可解析）
     */
    private static final String[] PARSE_FORMATS = {"yyyy-MM-dd HH:mm:ss", FORMAT_DATE_TIME, FORMAT_DATE};

    private TimeUtils() {
    }

    /**
     * 拼接并补齐日期和时间
     * 例："2017-1-1"、"9:5" 得到 "2017-01-01 09:05"；只有日期时得到 "2017-01-01"；
     * 日期为空返回null
     *
     * @param date 日期，如选择器返回的 2017-1-1
     * @param time 时间，如选择器返回的 20:50
     */
    public static String getDateTime(String date, String time) {
        if (BaseUtils.isEmptyString(date)) {
            return null;
        }
        if (BaseUtils.isEmptyString(time)) {
            // With no time given, only the date is normalized; text that no pattern can parse is
            // returned unchanged rather than null.
            Date d = parse(date.trim());
            return d == null ? date : new SimpleDateFormat(FORMAT_DATE, Locale.CHINA).format(d);
        }
        String dateTime = date.trim() + " " + time.trim();
        // Example: "2017-1-1" and "9:5" join as "2017-1-1 9:5". The seconds pattern fails,
        // "yyyy-MM-dd HH:mm" parses it, and reformatting pads it to "2017-01-01 09:05".
        Date d = parse(dateTime);
        return d == null ? dateTime : new SimpleDateFormat(FORMAT_DATE_TIME, Locale.CHINA).format(d);
    }

    /**
     * 日期时间字符串转毫秒；为空或无法解析时返回0
     */
    public static long getTimeMillis(String dateTime) {
        if (BaseUtils.isEmptyString(dateTime)) {
            return 0;
        }
        Date d = parse(dateTime.trim());
        // Parsing uses the device's default time zone, so the same string gives different
        // milliseconds in different zones.
        return d == null ? 0 : d.getTime();
    }

    /**
     * 当前时间毫秒
     */
    public static long getTimeMillisCurrent() {
        return System.currentTimeMillis();
    }

    private static Date parse(String text) {
        // The longest pattern is tried first because DateFormat.parse(String) does not require the
        // whole text to be consumed; trying the date-only pattern first would accept "2017-01-01
        // 09:05" and drop the time.
        for (String format : PARSE_FORMATS) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
            try {
                return dateFormat.parse(text);
            } catch (ParseException e) {
                // 尝试下一个格式
            }
        }
        return null;
    }
}
