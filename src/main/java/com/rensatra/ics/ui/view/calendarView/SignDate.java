/*
 * Holds one calendar cell: its day number, its 0-based grid column and row, its display state and
 * whether the day matched a sign day.
 */
package com.rensatra.ics.ui.view.calendarView;

import java.io.Serializable;

public class SignDate implements Serializable {
    private int day;
    //日期的行列索引位置，从0开始
    private int coluIndex, rowIndex;
    private DateType dateType;
    /**
     * Set by CalendarDateHelper when the day is in the sign set; it keeps the reference day from
     * being turned WAITING.
     */
    private boolean isCurrentSign;

    public int getColuIndex() {
        return coluIndex;
    }


    public DateType getDateType() {
        return dateType;
    }


    public int getDay() {
        return day;
    }

    public int getRowIndex() {
        return rowIndex;
    }


    public boolean isCurrentSign() {
        return isCurrentSign;
    }

    public void setColuIndex(int coluIndex) {
        this.coluIndex = coluIndex;
    }

    public void setCurrentSign(boolean currentSign) {
        isCurrentSign = currentSign;
    }

    public void setDateType(DateType dateType) {
        this.dateType = dateType;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }
}
