/*
 * Describes one bookable time slot on a court: start and end times as text, a booked value as
 * text, a float price, two int selection values, the court name and the date. It implements
 * Parcelable, which lets it travel inside PlaceScheduleCourt, and also Serializable for Java
 * serialization. The parcel path carries all nine fields in the order set by writeToParcel.
 */
package com.rensatra.ics.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceSchedulePrice implements Parcelable, java.io.Serializable {
    public static final Creator<PlaceSchedulePrice> CREATOR = new Creator<PlaceSchedulePrice>() {

        @Override // android.os.Parcelable.Creator
        public PlaceSchedulePrice createFromParcel(Parcel parcel) {
            return new PlaceSchedulePrice(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PlaceSchedulePrice[] newArray(int size) {
            return new PlaceSchedulePrice[size];
        }
    };
    /**
     * A String rather than a boolean, so callers compare its text; no set of allowed values is
     * enforced here.
     */
    private String booked;
    private String courtName;
    private String date;
    private String endTime;
    /**
     * Has no setter; within this class it is assigned only when read from a parcel, and otherwise
     * stays null.
     */
    private Long id;
    private float price;
    /**
     * selectPlace and selectTime are ints that default to 0; the class gives no meaning to their
     * values.
     */
    private int selectPlace;
    private int selectTime;
    private String startTime;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBooked() {
        return this.booked;
    }

    public String getCourtName() {
        return this.courtName;
    }

    public String getDate() {
        return this.date;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public Long getId() {
        return this.id;
    }

    public float getPrice() {
        return this.price;
    }

    public int getSelectPlace() {
        return this.selectPlace;
    }

    public int getSelectTime() {
        return this.selectTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setBooked(String booked) {
        this.booked = booked;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Takes an int and widens it to the float field, so setPrice(25) stores 25.0f; a fractional
     * price cannot be set through this method.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setSelectPlace(int selectPlace) {
        this.selectPlace = selectPlace;
    }

    public void setSelectTime(int selectTime) {
        this.selectTime = selectTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public PlaceSchedulePrice() {
    }

    protected PlaceSchedulePrice(Parcel parcel) {
        // Each read must match the write at the same position in writeToParcel; adding a field
        // means adding it to both at the same place, or every later field is read wrongly.
        this.id = (Long) parcel.readValue(Long.class.getClassLoader());
        this.startTime = parcel.readString();
        this.endTime = parcel.readString();
        this.booked = parcel.readString();
        this.price = parcel.readFloat();
        this.selectPlace = parcel.readInt();
        this.selectTime = parcel.readInt();
        this.courtName = parcel.readString();
        this.date = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.id);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
        parcel.writeString(this.booked);
        parcel.writeFloat(this.price);
        parcel.writeInt(this.selectPlace);
        parcel.writeInt(this.selectTime);
        parcel.writeString(this.courtName);
        parcel.writeString(this.date);
    }
}
