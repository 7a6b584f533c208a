/*
 * Holds one property billing line (amounts, dates, item, project, property and region data) and
 * passes it between Android components as a Parcelable. writeToParcel writes the values, and the
 * protected constructor reads them back when CREATOR asks for a new instance. Both handle all 23
 * fields in one fixed sequence, which differs from the declaration order. Eight fields have
 * getters, and only year has a setter.
 */
package com.rensatra.ics.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 物业信息
 *
 */

public class SumAssetsList implements Parcelable {
    /**
     * The five money values are floats and go through the parcel as floats. charge_body and
     * charge_state are ints, and every other field is a string.
     */
    private float actual_amount;
    private float actual_should_amount;
    private float adjust_amount;
    private String assetsId;
    private String charge_period;
    private String end_date;
    private String id;
    private String item_type;
    private String month;
    private String project_name;
    private String project_no;
    private String region_name;
    private String should_date;
    private String start_date;
    private float uncharge_amount;
    private float should_amount;


    private String item_name;
    private String receivable_id;
    private String property_no;
    private String property_name;
    private String year;
    private int charge_body;
    private int charge_state;

    public SumAssetsList() {
    }

    public int getCharge_body() {
        return charge_body;
    }

    public int getCharge_state() {
        return charge_state;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getProperty_name() {
        return property_name;
    }

    public String getReceivable_id() {
        return receivable_id;
    }

    public float getShould_amount() {
        return should_amount;
    }

    public String getShould_date() {
        return should_date;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Android rebuilds instances through this static CREATOR. createFromParcel passes the parcel
     * to the protected constructor, and newArray only allocates a typed array whose slots are all
     * null.
     */
    public static final Creator<SumAssetsList> CREATOR = new Creator<SumAssetsList>() {
        @Override
        public SumAssetsList createFromParcel(Parcel p) {
            return new SumAssetsList(p);
        }

        @Override
        public SumAssetsList[] newArray(int size) {
            return new SumAssetsList[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel wrote them, because a parcel holds no field
     * names. Swapping two reads, such as charge_body (int) and charge_period (string), would shift
     * every later value and misread its type. A null string written here comes back as null.
     */
    protected SumAssetsList(Parcel in) {
        actual_amount = in.readFloat();
        actual_should_amount = in.readFloat();
        adjust_amount = in.readFloat();
        assetsId = in.readString();
        charge_body = in.readInt();
        charge_period = in.readString();
        charge_state = in.readInt();
        end_date = in.readString();
        id = in.readString();
        item_name = in.readString();
        item_type = in.readString();
        month = in.readString();
        receivable_id = in.readString();
        year = in.readString();
        project_name = in.readString();
        project_no = in.readString();
        property_name = in.readString();
        property_no = in.readString();
        region_name = in.readString();
        should_amount = in.readFloat();
        should_date = in.readString();
        start_date = in.readString();
        uncharge_amount = in.readFloat();

    }

    /**
     * A field added to the class must be written here and read in the constructor at the same
     * position. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(actual_amount);
        dest.writeFloat(actual_should_amount);
        dest.writeFloat(adjust_amount);
        dest.writeString(assetsId);
        dest.writeInt(charge_body);
        dest.writeString(charge_period);
        dest.writeInt(charge_state);
        dest.writeString(end_date);
        dest.writeString(id);
        dest.writeString(item_name);
        dest.writeString(item_type);
        dest.writeString(month);
        dest.writeString(receivable_id);
        dest.writeString(year);
        dest.writeString(project_name);
        dest.writeString(project_no);
        dest.writeString(property_name);
        dest.writeString(property_no);
        dest.writeString(region_name);
        dest.writeFloat(should_amount);
        dest.writeString(should_date);
        dest.writeString(start_date);
        dest.writeFloat(uncharge_amount);

    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
