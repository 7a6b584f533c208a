/*
 * Builds the seven day labels for picking a service date and decides whether a given HH:mm time
 * slot can still be chosen. Both label builders walk today and the next six days through
 * getDateAfterDays, format each as MM-dd and put a weekday name before it, with the first entry
 * always reading 今天 instead. isInServiceTime first rejects every slot once isPastTodayHour(14)
 * holds. It then checks the current date against the cutoff from ICSApplication.getEndTime and the
 * slot's begin time. Dates use the device's default time zone, and each call builds its own
 * formatter, so no formatter state is shared.
 */
package com.rensatra.ics.ui.activity.houseKeeping.serviceTime;

import com.rensatra.ics.ui.ICSApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 类描述：服务时间助手类
 */
public class ServiceTimeHelper {

    /**
     * The fixed-width "MM-dd HH:mm" output is what the substring offsets in isPastTodayHour and
     * isInServiceTime rely on: month at 0-2, day at 3-5, hour at 6-8, minute at 9-11.
     */
    private static String formatDateTime(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(date);
    }

    private static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(date);
    }

    private static Date getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day-of-year past the end of the year rolls into the
        // next year; for example, 30 December plus 3 gives 2 January.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + days);
        return calendar.getTime();
    }

    /**
     * The returned list always has seven entries, each made of a name, a line break and an MM-dd
     * date.
     */
    public static List<String> getWeekLabelsXingqi() {
        List<String> dayLabels = new ArrayList<>();
        String xingqi = null;
        for (int i = 0; i < 7; i++) {
            Date date = getDateAfterDays(i);
            String day = formatDate(date);
            xingqi = getXingqiName(date);
            if (i == 0) {
                dayLabels.add("今天" + "\n" + day);
            } else {
                dayLabels.add(xingqi + "\n" + day);
            }
        }
        return dayLabels;
    }

    private static String getXingqiName(Date date) {
        String[] weekDays = {"星期天", "星期一", "星期二 ", "星期三 ", "星期四", "星期五", "星期六"};
        String Week = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so wek - 1 indexes the array
        // directly; for example, Wednesday gives 4, which picks weekDays[3].
        int wek = cal.get(Calendar.DAY_OF_WEEK);
        if (wek < 0) {
            wek = 0;
        }
        if (wek == 1) {
            Week += weekDays[0];
        } else {
            Week += weekDays[wek - 1];
        }
        return Week;
    }

    /**
     * Same layout as getWeekLabelsXingqi, but the names come from getZhouName.
     */
    public static List<String> getWeekLabelsZhou() {
        List<String> dayLabels = new ArrayList<>();
        String zhou = null;
        for (int i = 0; i < 7; i++) {
            Date date = getDateAfterDays(i);
            String day = formatDate(date);
            zhou = getZhouName(date);
            if (i == 0) {
                dayLabels.add("今天" + "\n" + day);
            } else {
                dayLabels.add(zhou + "\n" + day);
            }
        }
        return dayLabels;
    }

    public static String getCurrentYearPrefix() {
        long timeStamp = System.currentTimeMillis();
        // Gives the four-digit year followed by a hyphen, so putting it before a getDateLabel
        // value yields a yyyy-MM-dd string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-");
        return sdf.format(timeStamp);
    }

    private static String getZhouName(Date date) {
        String[] weekDays = {"周天", "周一", "周二 ", "周三 ", "周四", "周五", "周六"};
        String Week = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int wek = cal.get(Calendar.DAY_OF_WEEK);
        if (wek < 0) {
            wek = 0;
        }
        if (wek == 1) {
            Week += weekDays[0];
        } else {
            Week += weekDays[wek - 1];
        }
        return Week;
    }


    /**
     * 判断今天是否为截止日且当前已过指定小时
     */
    private static boolean isPastTodayHour(int hour) {
        boolean flag = false;
        long timeStamp = System.currentTimeMillis();
        String date = formatDateTime(timeStamp);
        String endTime = ICSApplication.getEndTime();
        // Only month, day and hour are compared below; the cutoff string is read from its first
        // five characters as MM-dd.
        int month = Integer.parseInt(date.substring(0, 2));
        int day = Integer.parseInt(date.substring(3, 5));
        int hours = Integer.parseInt(date.substring(6, 8));
        int minutes = Integer.parseInt(date.substring(9, 11));
        if (endTime != null) {
            int end_month = Integer.parseInt(endTime.substring(0, 2));
            int end_day = Integer.parseInt(endTime.substring(3, 5));
            if (month == end_month && day == end_day && hours >= hour) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 判断服务时间是否满足
     */
    public static boolean isInServiceTime(String time, int index) {
        // After 14:00 on the cutoff date, every slot is rejected before any other check runs.
        if (isPastTodayHour(14)) {
            return false;
        }
        long timeStamp = System.currentTimeMillis() + index;
        String date = formatDateTime(timeStamp);
        String endTime = ICSApplication.getEndTime();
        int month = Integer.parseInt(date.substring(0, 2));
        int day = Integer.parseInt(date.substring(3, 5));
        int hours = Integer.parseInt(date.substring(6, 8));
        int minutes = Integer.parseInt(date.substring(9, 11));
        // The slot string must start with HH:mm; a shorter or non-numeric value makes parseInt or
        // substring throw.
        int beginHours = Integer.parseInt(time.substring(0, 2));
        int beginMinutes = Integer.parseInt(time.substring(3, 5));
        if (endTime != null) {
            int end_month = Integer.parseInt(endTime.substring(0, 2));
            int end_day = Integer.parseInt(endTime.substring(3, 5));
            // The cutoff is compared by month and day only, so dates after it return false and
            // dates before it return true.
            if (month > end_month) {
                return false;
            }
            if (month == end_month && day > end_day) {
                return false;
            }
            // On the cutoff date itself, a slot is limited by its begin time.
            if (month == end_month && day == end_day){
                return  hours <= beginHours && (hours != beginHours || minutes < beginMinutes);
            }else{
                return true;
            }
        } else {
            // True only when the current time is strictly before the slot's start: at 09:30 a
            // "10:00" slot passes, but at 10:15 it fails because the hours are equal and 15 is not
            // below 0.
            return hours <= beginHours && (hours != beginHours || minutes < beginMinutes);
        }
    }

    /**
     * 获取日期标签
     */
    public static String getDateLabel(int index) {
        // Index 0 is today; each further index moves one day ahead and is returned as MM-dd.
        Date date = getDateAfterDays(index);
        return formatDate(date);
    }

}
