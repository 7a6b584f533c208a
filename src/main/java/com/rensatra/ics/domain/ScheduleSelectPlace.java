/*
 * Holds one chosen place and time: the place name, price and time as strings, plus two int
 * selection values.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class ScheduleSelectPlace implements Serializable {
    private String placeName;
    /**
     * Price is kept as a String here, so it is stored as given text and never parsed.
     */
    private String price;
    private String time;

    /**
     * Both default to 0 until set; the class puts no bounds on them.
     */
    private int selectPlace;
    private int selectTime;

    public String getPlaceName() {
        return placeName;
    }

    public String getPrice() {
        return price;
    }

    public int getSelectPlace() {
        return selectPlace;
    }

    public int getSelectTime() {
        return selectTime;
    }

    public String getTime() {
        return time;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelectPlace(int selectPlace) {
        this.selectPlace = selectPlace;
    }

    public void setSelectTime(int selectTime) {
        this.selectTime = selectTime;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
