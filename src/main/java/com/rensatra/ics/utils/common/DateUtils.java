/*
 * Formats and parses times held as milliseconds since the epoch, using the device's default time
 * zone through Date, Calendar and SimpleDateFormat. Two shared formats (full date-time, and
 * date-time to the minute) back the parse and format helpers, while other methods build a fresh
 * pattern on each call. Several formatters treat a non-positive time as now. formatRelativeTime
 * combines the isToday and isThisYear checks with the truncating unit helpers to give a short
 * Chinese phrase for how long ago a time was.
 */
package com.rensatra.ics.utils.common;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /***
     * 时间格式——年月日 时分秒
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 时间格式——年月日 时分
     */
    public static final SimpleDateFormat MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    /**
     * 按指定格式解析时间，失败返回-1
     */
    public static long parseTime(String date, SimpleDateFormat dateFormat) {
        // Returns -1 when the text does not match the format, so callers must check for -1 before
        // using the result as a time.
        try {
            return dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 时间转日期字符串
     *
     * @param time 以毫秒为单位
     */
    public static String formatTime(long time, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(time));
    }

    /**
     *
     * @param minute 以分钟为单位
     */
    public static String formatDuration(String minute) {
        if(TextUtils.isEmpty(minute)){
            return "暂无数据";
        }
        // Worked example: "1500" gives 1500/1440 = 1 day, 1500%1440/60 = 1 hour and 1500%60 = 0
        // minutes, so "1天1小时0分钟". "90" gives 0 days, 1 hour and 30 minutes.
        Long temp = Long.valueOf(minute);
        Long days = temp / (60 * 24);
        Long hours = temp % (60 * 24) / 60;
        Long minutes = temp % (60);
        if (days > 0) {
            return String.format("%d天%d小时%d分钟", days, hours, minutes);
        } else if (hours > 0) {
            return String.format("%d天%d小时%d分钟", days, hours, minutes);
        } else {
            // Under an hour, the input string itself is printed as the minutes, so "45" gives
            // "0天0小时45分钟".
            return String.format("%d天%d小时%s分钟", 0, 0, minute);
        }
    }

    public static String formatDate(Date date) {
        return formatDateWith(date, DATE_TIME_FORMAT);
    }

    public static String formatDateWith(Date date, SimpleDateFormat dateFormat) {
        return dateFormat.format(date);
    }

    /**
     * 当前时间
     */
    public static Date now() {
        return new Date();
    }

    /**
     * 指定时间是否为今天
     */
    public static boolean isToday(long ms) {
        Date date = toDate(ms);
        // Both calendars use the default time zone, so "today" follows the device's local day.
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(date);
        c2.setTime(now());
        // The year and the day of year are both compared.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 当前系统时间的毫秒值
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 取时间格式年月日时分秒
     */
    public static long parseDateTime(String dateTime) {
        return parseTime(dateTime, DATE_TIME_FORMAT);
    }

    /**
     * 指定时间是否为本月
     */
    public static boolean isThisMonth(long ms) {
        Date date = toDate(ms);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(date);
        c2.setTime(now());
        // The year and the month are both compared.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    /**
     * 取时间格式年月日时分
     */
    public static long parseMinute(String dateTime) {
        return parseTime(dateTime, MINUTE_FORMAT);
    }

    /**
     * 当前时间字符串
     */
    public static String nowString() {
        return formatDateTime(currentTimeMillis());
    }

    /**
     * 指定时间是否为今年
     */
    public static boolean isThisYear(long ms) {
        Date date = toDate(ms);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(date);
        c2.setTime(now());
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /**
     * The unit helpers truncate at each step; for example, 119999 ms gives 119 s and then 1
     * minute.
     */
    private static long toSeconds(long ms) {
        return ms / 1000;
    }

    private static long toMinutes(long ms) {
        return toSeconds(ms) / 60;
    }

    private static long toHours(long ms) {
        return toMinutes(ms) / 60;
    }

    public static Date toDate(long ms) {
        return new Date(ms);
    }

    /**
     * 格式化日期
     */
    public static String formatDateTime(long ms) {
        return formatTime(ms, DATE_TIME_FORMAT);
    }

    /**
     * 格式化小时和分钟
     */
    public static String formatHourMinute(long ms) {
        // A zero or negative time is replaced by the current time, as in formatDay,
        // formatMonthDay, getHour, getMinute and formatMonth; formatTimeOfDay has no such
        // substitution.
        if (ms <= 0) {
            ms = new Date().getTime();
        }
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return sf.format(ms);
    }

    public static String formatTimeOfDay(long ms) {
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        return sf.format(ms);
    }

    public static String formatDay(long ms) {
        if (ms <= 0) {
            ms = new Date().getTime();
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sf.format(ms);
    }

    public static String formatMonthDay(long ms) {
        if (ms <= 0) {
            ms = new Date().getTime();
        }
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd", Locale.CHINA);
        return sf.format(ms);
    }
    public static int getHour(long ms){
        if(ms <= 0) {
            ms = new Date().getTime();
        }
        SimpleDateFormat sf = new SimpleDateFormat("HH", Locale.CHINA);
        // The two-digit hour is parsed back to an int, so "09" gives 9.
        return Integer.valueOf(sf.format(ms));
    }

    public static String formatMonth(long ms) {
        if (ms <= 0) {
            ms = new Date().getTime();
        }
        // The current month is returned as "本" instead of a number; other months come back as two
        // digits, such as "03".
        if (isThisMonth(ms))
            return "本";
        SimpleDateFormat sf = new SimpleDateFormat("MM", Locale.CHINA);
        return sf.format(ms);
    }
    public static String formatRelativeTime(long ms) {
        // Positive for past times; a future time gives a negative offset, which the checks below
        // show as 1 unit ago.
        long offset = currentTimeMillis() - ms;
        if (isThisYear(ms)) {
            if (isToday(ms)) {
                // Today's times pick the largest unit that fits: 45000 ms gives "45秒前", 90000 ms
                // gives "1分钟前", and 7200000 ms gives "2小时前". A value truncated to 0 is shown as 1.
                if (offset < 60_000) {
                    long value = toSeconds(offset);
                    return (value <= 0 ? 1 : value) + "秒前";
                } else if (offset < 3600_000) {
                    long value = toMinutes(offset);
                    return (value <= 0 ? 1 : value) + "分钟前";
                } else if (offset < 86400_000) {
                    long value = toHours(offset);
                    return (value <= 0 ? 1 : value) + "小时前";
                }
            } else {
                // Earlier days of this year: under 48 hours gives "一天前", between 48 and 72 hours
                // gives "前天", and anything else gives a month-day such as "03-15".
                if (offset < 172800_000)
                    return "一天前";
                else if (172800_000 < offset && offset < 259200_000)
                    return "前天";
                else
                    return formatMonthDay(ms);
            }
        }
        // Times outside the current year get the full yyyy-MM-dd date.
        return formatDay(ms);
    }

    public final static String[] WEEK_DAY_NAMES = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六",};

    public static String getWeekDayName(long ms) {
        Date date = new Date(ms);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar counts Sunday as 1, so subtracting one indexes WEEK_DAY_NAMES, which starts
        // with Sunday.
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (day < 0)
            day = 0;
        return WEEK_DAY_NAMES[day];
    }

    public static int getMinute(long ms){
        if(ms <= 0) {
            ms = new Date().getTime();
        }
        SimpleDateFormat sf = new SimpleDateFormat("mm", Locale.CHINA);
        // Minutes are parsed from the two-digit field, so "05" gives 5.
        return Integer.valueOf(sf.format(ms)) ;

    }

    /**
     * 时间转日期字符串 (yyyy-MM-dd HH:mm:ss)
     */
    public static String formatTime(long time) {
        return formatTime(time, DATE_TIME_FORMAT);
    }

    /**
     * Same as formatDate(Date), for a time in milliseconds.
     */
    public static String formatDate(long ms) {
        return formatDate(new Date(ms));
    }

    /**
     * Same as formatDateWith(Date, SimpleDateFormat), for a time in milliseconds.
     */
    public static String formatDateWith(long ms, SimpleDateFormat dateFormat) {
        return formatDateWith(new Date(ms), dateFormat);
    }

    /**
     * A time in milliseconds to the minute (yyyy-MM-dd HH:mm).
     */
    public static String formatMillis(long ms) {
        return formatTime(ms, MINUTE_FORMAT);
    }

    /**
     * Same as currentTimeMillis.
     */
    public static long currentTime() {
        return currentTimeMillis();
    }
}
