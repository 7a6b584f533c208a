/*
 * Holds a product review being composed: product id, score, text, a position index and a list of
 * image ids; unlike most beans here it does not implement Serializable.
 */
package com.rensatra.ics.domain;

import java.util.ArrayList;
import java.util.List;

public class Review {

    private Long productId;

    private float score;

    private String content;

    private int position;//用于点击查看大图

    private List<Long> images;

    /**
     * This is the only constructor, so every Review starts with all four values; images begins as
     * an empty ArrayList, so getImages stays non-null unless setImages(null) is called.
     */
    public Review(Long productId, float score, String content, int position) {
        this.productId = productId;
        this.score = score;
        this.content = content;
        this.position = position;
        images = new ArrayList<Long>();
    }

    public String getContent() {
        return content;
    }

    public List<Long> getImages() {
        return images;
    }

    public int getPosition() {
        return position;
    }

    public Long getProductId() {
        return productId;
    }

    public float getScore() {
        return score;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(List<Long> images) {
        this.images = images;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
