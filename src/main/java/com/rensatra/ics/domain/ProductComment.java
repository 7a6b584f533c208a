/*
 * Holds one product review: the author's name and head image, the text, an int score, the review
 * time as a long, an optional reply, an anonymous flag and a list of ReviewImgs image paths. Both
 * it and ReviewImgs are Serializable, so a review with its images can be passed on as one object.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class ProductComment implements Serializable {
    private String content;
    private String headImg;
    /**
     * The field is isAnonymous, but its accessors are isAnonymous() and setAnonymous, so
     * bean-style tools read the property as anonymous.
     */
    private boolean isAnonymous;
    private String name;
    private String reply;
    private Long reviewId;
    /**
     * Kept by reference, and null until setReviewImgs is called.
     */
    private List<ReviewImgs> reviewImgs;
    private long reviewTime;
    private int score;

    public static class ReviewImgs implements Serializable {
        private String path;

        public String getPath() {
            return this.path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    public String getContent() {
        return this.content;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public String getName() {
        return this.name;
    }

    public String getReply() {
        return this.reply;
    }

    public Long getReviewId() {
        return this.reviewId;
    }

    public List<ReviewImgs> getReviewImgs() {
        return this.reviewImgs;
    }

    public long getReviewTime() {
        return this.reviewTime;
    }

    public int getScore() {
        return this.score;
    }

    public boolean isAnonymous() {
        return this.isAnonymous;
    }

    /**
     * Returns this so calls can be chained, e.g. comment.setAnonymous(true).getName(); the other
     * setters return void.
     */
    public ProductComment setAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
        return this;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReviewId(Long reviewId) {
        this.reviewId = reviewId;
    }

    public void setReviewImgs(List<ReviewImgs> reviewImgs) {
        this.reviewImgs = reviewImgs;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
