/*
 * Represents one court on a given date together with its list of PlaceSchedulePrice slots, and
 * implements Parcelable so the court and all its slots cross an Android Parcel together.
 * writeToParcel writes courtId, courtName, date and list, and the parcel constructor reads them
 * back in that same order.
 */
package com.rensatra.ics.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlaceScheduleCourt implements Parcelable {
    public static final Creator<PlaceScheduleCourt> CREATOR = new Creator<PlaceScheduleCourt>() {

        @Override // android.os.Parcelable.Creator
        public PlaceScheduleCourt createFromParcel(Parcel parcel) {
            return new PlaceScheduleCourt(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PlaceScheduleCourt[] newArray(int size) {
            return new PlaceScheduleCourt[size];
        }
    };
    private Long courtId;
    private String courtName;
    private String date;
    private List<PlaceSchedulePrice> list;

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getCourtId() {
        return this.courtId;
    }

    public String getCourtName() {
        return this.courtName;
    }

    public String getDate() {
        return this.date;
    }

    public List<PlaceSchedulePrice> getList() {
        return this.list;
    }

    /**
     * The only setter; within this class, courtId, courtName and list are assigned only by the
     * parcel constructor.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public PlaceScheduleCourt() {
    }

    protected PlaceScheduleCourt(Parcel parcel) {
        // readValue pairs with writeValue, which records a type tag, so a null courtId comes back
        // as null.
        this.courtId = (Long) parcel.readValue(Long.class.getClassLoader());
        this.courtName = parcel.readString();
        this.date = parcel.readString();
        // A null list written by writeTypedList is restored as null, not as an empty list.
        this.list = parcel.createTypedArrayList(PlaceSchedulePrice.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.courtId);
        parcel.writeString(this.courtName);
        parcel.writeString(this.date);
        parcel.writeTypedList(this.list);
    }
}
