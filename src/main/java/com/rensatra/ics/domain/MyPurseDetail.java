/*
 * Holds one detail entry as a serializable bean of strings, amounts, a year and month, a type code
 * and a creation timestamp. Only getBenefitContent transforms its data; every other accessor
 * stores or returns its field unchanged.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class MyPurseDetail implements Serializable {

    private String id;
    private String title;
    private String sno;
    private String content;
    private double cost;
    /**
     * year and month are separate ints, and nothing here checks their range or combines them into
     * a date.
     */
    private int year;
    private int month;
    private double score;
    private double coin;
    private int type;
    private double sum;
    private long createTime;
    private String benefitContent;

    /**
     * A null value stays null, but an empty string is returned as empty, unlike
     * MyPurse.BenefitBean.getInfo, which maps empty to null. Each "</br>" becomes "\n", so
     * "a</br>b" reads as "a\nb".
     */
    public String getBenefitContent() {
        if (benefitContent != null) {
            return benefitContent.replace("</br>", "\n");
        }
        return null;
    }

    public double getCoin() {
        return coin;
    }

    public String getContent() {
        return content;
    }

    public double getCost() {
        return cost;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public double getScore() {
        return score;
    }

    public String getSno() {
        return sno;
    }

    public double getSum() {
        return sum;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getYear() {
        return year;
    }

    public void setBenefitContent(String benefitContent) {
        this.benefitContent = benefitContent;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * Takes a float and widens it into the double field, so getScore returns the float's exact
     * binary value. For example, 0.1f comes back as 0.10000000149011612, not 0.1.
     */
    public void setScore(float score) {
        this.score = score;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
