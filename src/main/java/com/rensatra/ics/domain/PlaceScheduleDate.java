/*
 * Groups one day's schedule: date and week text, the PlaceScheduleCourt entries for that day, and
 * a list of time labels. It is Parcelable and nests each court and, through each court, each price
 * slot, so the whole day is written and rebuilt in one pass in the order date, week, list, times.
 */
package com.rensatra.ics.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlaceScheduleDate implements Parcelable {
    public static final Creator<PlaceScheduleDate> CREATOR = new Creator<PlaceScheduleDate>() {

        @Override // android.os.Parcelable.Creator
        public PlaceScheduleDate createFromParcel(Parcel parcel) {
            return new PlaceScheduleDate(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PlaceScheduleDate[] newArray(int size) {
            return new PlaceScheduleDate[size];
        }
    };
    private String date;
    private List<PlaceScheduleCourt> list;
    private List<String> times;
    private String week;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDate() {
        return this.date;
    }

    public List<PlaceScheduleCourt> getList() {
        return this.list;
    }

    public List<String> getTimes() {
        return this.times;
    }

    public String getWeek() {
        return this.week;
    }

    /**
     * The only setter; within this class, date, week and list are filled only by the parcel
     * constructor.
     */
    public void setTimes(List<String> times) {
        this.times = times;
    }

    public PlaceScheduleDate() {
    }

    protected PlaceScheduleDate(Parcel parcel) {
        this.date = parcel.readString();
        this.week = parcel.readString();
        this.list = parcel.createTypedArrayList(PlaceScheduleCourt.CREATOR);
        // createStringArrayList matches writeStringList, so a null times list comes back as null.
        this.times = parcel.createStringArrayList();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.date);
        parcel.writeString(this.week);
        parcel.writeTypedList(this.list);
        parcel.writeStringList(this.times);
    }
}
