package com.rensatra.ics.domain;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "shopCartInfo")
public class ShopCartInfo extends  Check {
    /**
     * Primary key generated by the database (autoGen = true); none of the constructors below set
     * it.
     */
    @Column(name = "_id" ,isId = true,autoGen = true)
    private Long _id;
    @Column(name = "id")
    private Long id; //商品id
    @Column(name = "count")
    private int count; //数量
    @Column(name = "currentTime")
    private long currentTime;

    public ShopCartInfo(){

    }
    public ShopCartInfo(Long id, int count) {
        super();
        this.id = id;
        this.count = count;
    }

    public ShopCartInfo(Long id, int count, long currentTime) {
        super();
        this.id = id;
        this.count = count;
        this.currentTime = currentTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a ShopProduct and a ShopCartInfo with the same id are never
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        ShopCartInfo shopCartInfo = null;
        try {
            shopCartInfo = (ShopCartInfo) o;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Compares ids with null handled, so two lines that both have a null id are equal.
        return id != null ? id.equals(shopCartInfo.id) : shopCartInfo.id == null;
    }

    public int getCount() {
        return count;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public Long getId() {
        return id;
    }

    public Long get_id() {
        return _id;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        return "ShopCartInfo{" +
                "_id=" + _id +
                ", id='" + id + '\'' +
                ", count=" + count +
                '}';
    }
}
