/*
 * Holds one user suggestion and its reply, as in the sample below: the sender, text and time, the
 * reply text, time and replier, and attached files. Each file is a Medias, an inner class with a
 * path and an int type.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 意见
 */

public class Suggestion implements Serializable {


    /**
     * id : 287404676542074880
     * suggestName : sampleuser
     * suggestContent : dsada
     * suggestTime : 1478342096109
     * replyContent : null
     * replyTime : 0
     * replier : null
     * medias : [{"path":"/tmp/file/file289351756242602024.jpg","type":2},{"path":"/tmp/file/file290408539076208040.jpg","type":2}]
     */

    private Long id;
    /**
     * Boxed Long id above stays null until set; the name and text strings are stored as given.
     */
    private String suggestName;
    private String suggestContent;
    private long suggestTime;
    private String replyContent;
    /**
     * Primitive long, so a suggestion with no reply reads 0 here while replyContent and replier
     * stay null.
     */
    private long replyTime;
    private String replier;
    private List<Medias> medias;

    public Long getId() {
        return id;
    }

    public List<Medias> getMedias() {
        return medias;
    }

    public String getReplier() {
        return replier;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public String getSuggestContent() {
        return suggestContent;
    }

    public String getSuggestName() {
        return suggestName;
    }

    public long getSuggestTime() {
        return suggestTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMedias(List<Medias> medias) {
        this.medias = medias;
    }

    public void setReplier(String replier) {
        this.replier = replier;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public void setSuggestContent(String suggestContent) {
        this.suggestContent = suggestContent;
    }

    public void setSuggestName(String suggestName) {
        this.suggestName = suggestName;
    }

    public void setSuggestTime(long suggestTime) {
        this.suggestTime = suggestTime;
    }

    /**
     * Not static, so each Medias holds a hidden reference to its Suggestion: it is built with
     * suggestion.new Medias(), and Java serialization of a Medias also writes that enclosing
     * Suggestion.
     */
    public class Medias implements Serializable {
        /**
         * path : /tmp/file/file289351756242602024.jpg
         * type : 2
         */

        private String path;
        /**
         * An int type code stored as given, with no check on which values are allowed.
         */
        private int type;

        public String getPath() {
            return path;
        }

        public int getType() {
            return type;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
