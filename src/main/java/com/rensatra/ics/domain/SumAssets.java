/*
 * Carries a total-assets result between Android components as a Parcelable: a charge body type, a
 * count, a total amount, a list of asset items and a list of payment item types. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, and the CREATOR objects
 * rebuild instances from a Parcel. The public no-arg constructors let the same classes be filled
 * through setters instead.
 */
package com.rensatra.ics.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 总资产
 */

public class SumAssets  implements Parcelable {

    /**
     * Android looks up this static CREATOR by name to unparcel a SumAssets, e.g. from Intent
     * extras; newArray only allocates an array of nulls.
     */
    public static final Creator<SumAssets> CREATOR = new Creator<SumAssets>() {
        @Override
        public SumAssets createFromParcel(Parcel in) {
            return new SumAssets(in);
        }

        @Override
        public SumAssets[] newArray(int size) {
            return new SumAssets[size];
        }
    };

    /**
     * chargeBodyType : 1
     * count : 2
     * list : [{"supplierNo":"s1","isSystem":false,"isLimit":false,"modelNo":"S002","modelAttr":{"priceAdvisory":30,"priceSupplierId":"S002","priceType":0,"supplierName":"示例供应商","changeSerialNumber":null,"assessedPrice":33,"channelScaleValue":5,"systemScaleValue":null,"changeTime":null,"changeType":null,"changeReason":null},"name":"钛钢","stype":"手表","unit":"件","allowPick":true,"isPick":false,"itemSn":"S002","totalNum":1,"cost":30,"realTimeSystemPrice":40,"nonTransferableNum":null,"availableStock":1,"salesNumber":0,"salesSort":0,"monthsImprision":0,"quotedPrice":20,"salesOrder":0,"numLimit":0,"collectionSort":0,"returnLevel":0,"creditLimit":null,"constant":0,"version":0}]
     * totalMoney
     */


    private int chargeBodyType;
    /**
     * count is stored as given and is not derived from list.size().
     */
    private int count;
    private double totalMoney;
    private List<SumAssetsList> list;
    private List<Payments> payments;

    /**
     * Reads in exactly the order writeToParcel writes: int, int, double, then the two typed lists;
     * swapping any step misreads every later value. List elements are rebuilt with
     * SumAssetsList.CREATOR and Payments.CREATOR.
     */
    protected SumAssets(Parcel in) {
        chargeBodyType = in.readInt();
        count = in.readInt();
        totalMoney = in.readDouble();
        list = in.createTypedArrayList(SumAssetsList.CREATOR);
        payments = in.createTypedArrayList(Payments.CREATOR);
    }

    public SumAssets() {
    }


    public int getChargeBodyType() {
        return chargeBodyType;
    }

    public int getCount() {
        return count;
    }

    public List<SumAssetsList> getList() {
        return list;
    }

    public List<Payments> getPayments() {
        return payments;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setChargeBodyType(int chargeBodyType) {
        this.chargeBodyType = chargeBodyType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<SumAssetsList> list) {
        this.list = list;
    }

    public void setPayments(List<Payments> payments) {
        this.payments = payments;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chargeBodyType);
        dest.writeInt(count);
        dest.writeDouble(totalMoney);
        // Writes each element through its own writeToParcel; on read this is matched by
        // createTypedArrayList with that element's CREATOR.
        dest.writeTypedList(list);
        dest.writeTypedList(payments);
    }

    public static class Payments implements Parcelable {


        public static final Creator<Payments> CREATOR = new Creator<Payments>() {
            @Override
            public Payments createFromParcel(Parcel in) {
                return new Payments(in);
            }

            @Override
            public Payments[] newArray(int size) {
                return new Payments[size];
            }
        };

        /**
         * Reads itemTypeNo and then itemName, the same order writeToParcel writes them.
         */
        protected Payments(Parcel in) {
            itemTypeNo = in.readString();
            itemName = in.readString();
        }

        public Payments() {
        }

        /**
         * itemTypeNo : 2
         * itemName : 其它
         */

        private String itemTypeNo;
        /**
         * Declared after the constructors, but Java sets field defaults before any constructor
         * body runs, so this order has no effect.
         */
        private String itemName;

        public String getItemName() {
            return itemName;
        }

        public String getItemTypeNo() {
            return itemTypeNo;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemTypeNo(String itemTypeNo) {
            this.itemTypeNo = itemTypeNo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(itemTypeNo);
            dest.writeString(itemName);
        }
    }
}
