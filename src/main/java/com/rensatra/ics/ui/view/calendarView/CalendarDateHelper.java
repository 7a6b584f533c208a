/*
 * Works out the cells of a seven-column month grid for the month containing timeMillis, with
 * column 0 as Sunday and row 0 as the week holding day 1. getMonthDates makes one SignDate per
 * day, taking its column from getWeekdayIndex and its row from getWeekOfMonth, and sets its state
 * from the given sign days and the reference day. While walking the days it fills prevMonthDates
 * at day 1 and nextMonthDates at the last day, so their getters return null until that has run.
 * Year, month and day are read by formatting millis in the default time zone.
 */
package com.rensatra.ics.ui.view.calendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CalendarDateHelper {
    List<SignDate> monthDates;
    private List<SignDate> prevMonthDates, nextMonthDates;
    /**
     * Reference instant: it picks the month shown, the year used for February lengths and the day
     * that can become WAITING.
     */
    private long timeMillis;


    public CalendarDateHelper(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    /**
     * 创建下一个月要显示的日期
     *
     * @param leadingDateCount 本月最后一天所在的列号
     * @param rowIndex         一个月中最后一天是在行号
     */

    private void buildNextMonthDates(int leadingDateCount, int rowIndex) {
        nextMonthDates = new ArrayList<>();

        int day;
        // Trailing cells complete the row of the last day; e.g. last day in column 3 of row 4
        // gives 13 - 3 = 10 cells: days 1-3 in columns 4-6 of row 4, days 4-10 across row 5.
        if (rowIndex == 4) {
            //最后一天在第4行时，还要补满第5行
            day = 13 - leadingDateCount;
        } else {
            day = 6 - leadingDateCount;
        }

        for (int i = 1; i <= day; i++) {
            // getMonth returns 1-12 but Date takes a 0-based month, so passing it unchanged lands
            // in the following month; for December, month 12 rolls into January of the next year.
            Date date = new Date(getYear(timeMillis) - 1900, getMonth(timeMillis), i);
            long millis = date.getTime();

            int coluIndex = getWeekdayIndex(millis);

            SignDate builder = new SignDate();
            // Days beyond those that fit after the last day start the extra row.
            if (i > 6 - leadingDateCount) {
                builder.setRowIndex(rowIndex + 1);
                builder.setColuIndex(coluIndex);
                builder.setDay(i);
            } else {
                builder.setDay(i);
                builder.setColuIndex(coluIndex);
                builder.setRowIndex(rowIndex);
            }

            builder.setDateType(DateType.UNSIGNED);
            nextMonthDates.add(builder);
        }


    }

    /**
     * Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
     */
    private boolean isLeapYear(long dateTime) {
        return getYear(dateTime) % 4 == 0 && getYear(dateTime) % 100 != 0 || getYear(dateTime) % 400 == 0;
    }

    /**
     * 获取一个月中有多少天
     *
     * @param month 月份，1-12
     */
    public int getDaysInMonth(int month) {
        int day;
        // The month comes from the argument but the year, which decides February, from timeMillis;
        // a month outside 1-12 yields -1.
        boolean leapYear = isLeapYear(timeMillis);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;

            case 2:
                day = leapYear ? 29 : 28;

                break;

            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;

                break;

            default:
                day = -1;

                break;
        }
        return day;
    }

    /**
     * 获取date落在这个月的第几号
     */
    public int getDayOfMonth(long date) {
        String pattEnd = "dd";
        SimpleDateFormat formatter = new SimpleDateFormat(pattEnd, Locale.CHINA);
        // "dd" gives two digits, e.g. "07", which parses to 7.
        String dateFormat = formatter.format(date);
        return Integer.valueOf(dateFormat);
    }

    public List<SignDate> getPrevMonthDates() {
        return prevMonthDates;
    }

    /**
     * 获取监测月的所有日期
     */
    public List<SignDate> getMonthDates(Set<Integer> signDays) {

        // The long overload: length of the reference month in its own year.
        int dayOfMonth = getDaysInMonth(timeMillis);
        monthDates = new ArrayList<>();
        monthDates.clear();

        for (int i = 1; i <= dayOfMonth; i++) {
            // Date takes years since 1900 and a 0-based month, giving local midnight of day i of
            // the reference month.
            Date date = new Date(getYear(timeMillis) - 1900, getMonth(timeMillis) - 1, i);
            long millis = date.getTime();
            int month = getMonth(millis);
            int year = getYear(millis);
            int dateDay = getDayOfMonth(millis);

            int currentDay = getDayOfMonth(timeMillis);
            int currnetMonth = getMonth(timeMillis);
            int currentYear = getYear(timeMillis);
            int coluIndex = getWeekdayIndex(millis);
            int rowIndex = getWeekOfMonth(millis);

            SignDate signDate = new SignDate();
            // signDays holds day numbers of this month; a match marks the day SIGNED and sets
            // currentSign, otherwise, or with a null or empty set, it stays UNSIGNED.
            if (signDays != null && !signDays.isEmpty()) {
                for (Integer signDay : signDays) {
                    if (i == signDay) {
                        signDate.setDateType(DateType.SIGNED);
                        signDate.setCurrentSign(true);
                        break;
                    } else {
                        signDate.setDateType(DateType.UNSIGNED);
                    }
                }
            } else {
                signDate.setDateType(DateType.UNSIGNED);
            }

            // Only the reference day itself, when not signed, becomes WAITING.
            if (currentDay == dateDay && currnetMonth == month && currentYear == year && !signDate.isCurrentSign()) {
                signDate.setDateType(DateType.WAITING);
            }

            signDate.setColuIndex(coluIndex);
            signDate.setRowIndex(rowIndex);
            signDate.setDay(i);

            monthDates.add(signDate);

            // The column of day 1 equals the number of blank cells before it, which the previous
            // month fills.
            if (i == 1) {
                if (currnetMonth == 1) {//1号到上一年的12.31日期列表
                    buildPrevMonthDates(coluIndex, true);

                } else {
                    buildPrevMonthDates(coluIndex, false);//构建监测月的上一个月的日期列表

                }

            }
            if (i == dayOfMonth) {//到 下一个月的前x天
                buildNextMonthDates(coluIndex, rowIndex);
            }
        }

        return monthDates;
    }

    /**
     * Fills row 0 before day 1 with the last days of the previous month, one per blank cell; when
     * leadingDateCount is 0 the list stays empty.
     */
    public void buildPrevMonthDates(int leadingDateCount, boolean january) {
        int month = getMonth(timeMillis);
        prevMonthDates = new ArrayList<>();

        int dayNums;
        if (january) {//是1月份，那么它前一个月--去年是12月，它有31天
            dayNums = 31;
        } else {
            // January goes through the flag, so month here is 2-12 and the pre-decrement gives
            // 1-11; the year is still that of timeMillis.
            dayNums = getDaysInMonth(--month);
        }

        // Works right to left: for March in a non-leap year with day 1 in column 3, cells are 28
        // in column 2, 27 in column 1, 26 in column 0.
        for (int i = 0; i < leadingDateCount; i++) {
            SignDate date = new SignDate();
            date.setDay(dayNums - i);
            date.setColuIndex(leadingDateCount - i - 1);
            date.setRowIndex(0);
            date.setDateType(DateType.UNSIGNED);
            prevMonthDates.add(date);

        }

    }

    /**
     * 某月的前x天
     */
    public int getLeadingDays(long millis) {
        int dayNumber;
        Date date = new Date(getYear(millis) - 1900, getMonth(millis) - 1, 1);
        int index = getWeekdayIndex(date.getTime());
        // Number of days in row 0, i.e. 7 minus the weekday column of day 1: starting on Sunday
        // gives 7, on Saturday 1.
        switch (index) {
            case 0:
                dayNumber = 7;
                break;
            case 1:
                dayNumber = 6;
                break;
            case 2:
                dayNumber = 5;
                break;
            case 3:
                dayNumber = 4;
                break;
            case 4:
                dayNumber = 3;
                break;
            case 5:
                dayNumber = 2;
                break;
            case 6:
                dayNumber = 1;
                break;
            default:
                dayNumber = -1;
                break;

        }
        return dayNumber;

    }

    public List<SignDate> getNextMonthDates() {
        return nextMonthDates;
    }


    /**
     * "MM" yields the month as 1-12.
     */
    public int getMonth(long date) {
        String pattEnd = "MM";
        SimpleDateFormat formatter = new SimpleDateFormat(pattEnd, Locale.CHINA);
        String dateFormat = formatter.format(date);
        return Integer.valueOf(dateFormat);
    }

    /**
     * 获取date所在月份的天数
     */
    public int getDaysInMonth(long date) {
        // Unlike the int overload, both month and year come from date.
        int day;
        boolean leapYear = isLeapYear(date);
        switch (getMonth(date)) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;

            case 2:
                day = leapYear ? 29 : 28;

                break;

            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;

                break;

            default:
                day = -1;

                break;
        }
        return day;
    }

    /**
     * 在7x6矩阵日历表中，获取date在表格中的行号
     */
    public int getWeekOfMonth(long date) {
        // Row 0 holds days 1 to the leading count; later days step down every 7. E.g. a month
        // starting Wednesday has 4 leading days, so day 12 gives ceil(8 / 7) = 2; days 1-4 give
        // values in (-1, 0], which end up as row 0.
        double arrayCount = (getDayOfMonth(date) - getLeadingDays(date)) / 7.0;
        return (int) Math.abs(Math.ceil(arrayCount));
    }

    /**
     * 获取date在对应日期中的列号
     */
    public int getWeekdayIndex(long date) {

        Date date1 = new Date(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 gives columns 0-6 starting
        // with Sunday.
        int i = cal.get(Calendar.DAY_OF_WEEK);
        //默认是从一号，一号是周天
        return i - 1;
    }

    public int getYear(long date) {
        String pattEnd = "yyyy";
        SimpleDateFormat formatter = new SimpleDateFormat(pattEnd, Locale.CHINA);
        String dateFormat = formatter.format(date);
        return Integer.valueOf(dateFormat);

    }
}
