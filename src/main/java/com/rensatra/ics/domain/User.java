/*
 * Holds a user's profile and session values, all read-only: names, photo, creation time, agreement
 * and pay-password flags, first-login values, a token, the current site and a list of sites.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 用户
 */
public class User implements Serializable {
    private Long id;
    private String username;
    private String nickname;
    private String realName;
    private String photo;
    private long createDate;
    private boolean agree;
    /**
     * There is no setter for the token, so a new token arrives only with a newly filled User.
     */
    private String token;
    private String identityCard;
    private boolean hasPayPassword;
    private boolean firstLoginState;
    private double firstPresent;
    /**
     * The current site is kept as a separate id, name and domain next to the sites list below.
     * Nothing in this class keeps the two in step.
     */
    private Long siteId;
    private String siteName;
    private String domain;
    private boolean recognised;
    private List<Site> sites;

    public Long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhoto() {
        return photo;
    }

    public long getCreateDate() {
        return createDate;
    }

    /**
     * Boolean getters here use the get prefix rather than is, except isRecognised.
     */
    public boolean getAgree() {
        return agree;
    }

    public String getToken() {
        return token;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public boolean getHasPayPassword() {
        return hasPayPassword;
    }

    public boolean getFirstLoginState() {
        return firstLoginState;
    }

    public double getFirstPresent() {
        return firstPresent;
    }

    public Long getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getDomain() {
        return domain;
    }

    public boolean isRecognised() {
        return recognised;
    }

    public List<Site> getSites() {
        return sites;
    }
}
