/*
 * Describes a payment option as an int img, a title and a path, and implements Parcelable so it
 * can be passed through an Android Parcel. It has no no-argument constructor, so every instance is
 * built either from the three values or from a parcel.
 */
package com.rensatra.ics.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class PayCostType implements Parcelable {
    public static final Creator<PayCostType> CREATOR = new Creator<PayCostType>() {

        @Override // android.os.Parcelable.Creator
        public PayCostType createFromParcel(Parcel parcel) {
            return new PayCostType(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PayCostType[] newArray(int size) {
            return new PayCostType[size];
        }
    };
    private int img;
    private String path;
    private String title;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getImg() {
        return this.img;
    }

    public String getPath() {
        return this.path;
    }

    public String getTitle() {
        return this.title;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Arguments come as img, title, path, which is not the order the fields are declared in;
     * swapping title and path at a call site compiles but mixes them up.
     */
    public PayCostType(int img, String title, String path) {
        this.img = img;
        this.path = path;
        this.title = title;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int first, then title, then path.
     */
    protected PayCostType(Parcel parcel) {
        this.img = parcel.readInt();
        this.title = parcel.readString();
        this.path = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.img);
        parcel.writeString(this.title);
        parcel.writeString(this.path);
    }
}
