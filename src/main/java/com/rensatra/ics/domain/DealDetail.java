/*
 * Carries one deal record: title, content, benefit text, a float coin amount, a serial string, an
 * int type and a creation time held as a long. Only the benefit getter changes its value on the
 * way out; every other accessor passes the field through.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class DealDetail implements Serializable {
    private String benefitContent;
    private float coin;
    private String content;
    private long createTime;
    private String sno;
    private String title;
    private int type;

    /**
     * Turns each "</br>" in the stored text into a newline, so "A</br>B" comes back as "A\nB"
     * while the field itself keeps the markup. benefitContent must be set first, since replace on
     * null throws NullPointerException.
     */
    public String getBenefitContent() {
        return this.benefitContent.replace("</br>", "\n");
    }

    public float getCoin() {
        return this.coin;
    }

    public String getContent() {
        return this.content;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getSno() {
        return this.sno;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setBenefitContent(String benefitContent) {
        this.benefitContent = benefitContent;
    }

    public void setCoin(float coin) {
        this.coin = coin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
