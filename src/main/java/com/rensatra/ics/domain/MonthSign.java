/*
 * Holds one month's sign-in data as a plain serializable bean: a RuleBean of reward settings, a
 * boolean flag, a day count, a date string and a list of RecordBean entries. Callers fill it
 * through the setters and read it back through the getters. No method computes or checks anything,
 * so keeping days and record consistent is up to whoever sets them. Both nested classes are
 * static, so they can be created without a MonthSign instance.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class MonthSign implements Serializable {

    private RuleBean rule;
    /**
     * The field is named isSign, but its getter is isSign() and its setter is setSign(boolean),
     * which together form a JavaBeans boolean property named sign.
     */
    private boolean isSign;
    private int days;
    private String date;
    /**
     * The same list reference is stored and returned, with no copy made. It is null until
     * setRecord is called, so check it before iterating.
     */
    private List<RecordBean> record;

    public String getDate() {
        return date;
    }

    public int getDays() {
        return days;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public RuleBean getRule() {
        return rule;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    public void setRule(RuleBean rule) {
        this.rule = rule;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    /**
     * Holds reward settings: a per-day award plus four pairs, seriesThreeDay, seriesWeek,
     * seriesHalfMonth and seriesMonth, each an int with a matching double ...Award field. The
     * class stores these values and applies none of them.
     */
    public static class RuleBean implements Serializable {

        private double dayAward;
        /**
         * This field and its accessors share the name rule with the outer MonthSign.rule, but here
         * it is a String, not a RuleBean.
         */
        private String rule;
        private int seriesThreeDay;
        private double seriesThreeDayAward;
        private int seriesWeek;
        private double seriesWeekAward;
        private int seriesHalfMonth;
        private double seriesHalfMonthAward;
        private int seriesMonth;
        private double seriesMonthAward;

        public double getDayAward() {
            return dayAward;
        }

        public String getRule() {
            return rule;
        }

        public int getSeriesHalfMonth() {
            return seriesHalfMonth;
        }

        public double getSeriesHalfMonthAward() {
            return seriesHalfMonthAward;
        }

        public int getSeriesMonth() {
            return seriesMonth;
        }

        public double getSeriesMonthAward() {
            return seriesMonthAward;
        }

        public int getSeriesThreeDay() {
            return seriesThreeDay;
        }

        public double getSeriesThreeDayAward() {
            return seriesThreeDayAward;
        }

        public int getSeriesWeek() {
            return seriesWeek;
        }

        public double getSeriesWeekAward() {
            return seriesWeekAward;
        }

        public void setDayAward(double dayAward) {
            this.dayAward = dayAward;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setSeriesHalfMonth(int seriesHalfMonth) {
            this.seriesHalfMonth = seriesHalfMonth;
        }

        public void setSeriesHalfMonthAward(double seriesHalfMonthAward) {
            this.seriesHalfMonthAward = seriesHalfMonthAward;
        }

        public void setSeriesMonth(int seriesMonth) {
            this.seriesMonth = seriesMonth;
        }

        public void setSeriesMonthAward(double seriesMonthAward) {
            this.seriesMonthAward = seriesMonthAward;
        }

        public void setSeriesThreeDay(int seriesThreeDay) {
            this.seriesThreeDay = seriesThreeDay;
        }

        public void setSeriesThreeDayAward(double seriesThreeDayAward) {
            this.seriesThreeDayAward = seriesThreeDayAward;
        }

        public void setSeriesWeek(int seriesWeek) {
            this.seriesWeek = seriesWeek;
        }

        public void setSeriesWeekAward(double seriesWeekAward) {
            this.seriesWeekAward = seriesWeekAward;
        }
    }

    /**
     * Represents one entry of the record list. signInDate is a long and sno a String, and both are
     * stored exactly as given, with no conversion.
     */
    public static class RecordBean implements Serializable {

        private int days;
        private long signInDate;
        private String sno;
        private double award;

        public double getAward() {
            return award;
        }

        public int getDays() {
            return days;
        }

        public long getSignInDate() {
            return signInDate;
        }

        public String getSno() {
            return sno;
        }

        public void setAward(double award) {
            this.award = award;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setSignInDate(long signInDate) {
            this.signInDate = signInDate;
        }

        public void setSno(String sno) {
            this.sno = sno;
        }
    }
}
