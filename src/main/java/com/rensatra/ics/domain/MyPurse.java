/*
 * Carries purse data as a serializable bean: a double balance, float score and rate, an optional
 * BenefitBean, and three strings for agreement and score links. All methods are plain accessors
 * except BenefitBean.getInfo, which rewrites markup in the text before returning it.
 */
package com.rensatra.ics.domain;

import android.text.TextUtils;

import java.io.Serializable;

public class MyPurse implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialization stream ID stable when fields are added or
     * removed. Without it, the JVM would compute an ID from the class shape, and any field change
     * would break reading older serialized data.
     */
    private static final long serialVersionUID = 5L;

    private double balance;
    /**
     * score and rate are floats while balance is a double, so a double value must be cast before
     * it is passed to setScore or setRate.
     */
    private float score;
    private float rate;
    private BenefitBean benefit;
    private String agreementName;
    private String agreementUrl;
    private String scoreUrl;

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public double getBalance() {
        return balance;
    }

    public BenefitBean getBenefit() {
        return benefit;
    }

    public float getRate() {
        return rate;
    }

    public float getScore() {
        return score;
    }

    public String getScoreUrl() {
        return scoreUrl;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBenefit(BenefitBean benefit) {
        this.benefit = benefit;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setScoreUrl(String scoreUrl) {
        this.scoreUrl = scoreUrl;
    }

    /**
     * This is a non-static inner class, so each BenefitBean holds a hidden reference to a MyPurse
     * and is created as purse.new BenefitBean(). Serializing a BenefitBean also writes out that
     * enclosing MyPurse.
     */
    public class BenefitBean implements Serializable {

        private int topAmount;
        private int startAmount;
        private int giveAmount;
        private long beginTime;
        private long endTime;
        private String content;
        private String info;
        private boolean limited;

        public long getBeginTime() {
            return beginTime;
        }

        public String getContent() {
            return content;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getGiveAmount() {
            return giveAmount;
        }

        /**
         * Returns null when info is null or empty. Otherwise every "</br>" becomes a newline, so
         * "Line1</br>Line2" becomes "Line1\nLine2". Other tags such as "<br>" are left unchanged.
         */
        public String getInfo() {
            if (TextUtils.isEmpty(info)) {
                return null;
            }
            return info.replace("</br>", "\n");
        }

        public int getStartAmount() {
            return startAmount;
        }

        public int getTopAmount() {
            return topAmount;
        }

        public boolean isLimited() {
            return limited;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setGiveAmount(int giveAmount) {
            this.giveAmount = giveAmount;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setLimited(boolean limited) {
            this.limited = limited;
        }

        public void setStartAmount(int startAmount) {
            this.startAmount = startAmount;
        }

        public void setTopAmount(int topAmount) {
            this.topAmount = topAmount;
        }
    }

}
