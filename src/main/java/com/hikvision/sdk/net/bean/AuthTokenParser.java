/*
 * Holds a reply made of an integer status code, a text description and an AuthToken payload. It
 * has plain getters and setters, no parsing logic and no serialization annotations of its own.
 */
package com.hikvision.sdk.net.bean;

public class AuthTokenParser {
    /**
     * 0:成功，否则为错误码
     */
    private int Status;
    /**
     * 描述信息
     */
    private String Description;
    /**
     * 具体信息
     */
    private AuthToken Params;

    public String getDescription() {
        return Description;
    }

    public AuthToken getParams() {
        return Params;
    }

    public int getStatus() {
        return Status;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setParams(AuthToken params) {
        Params = params;
    }

    public void setStatus(int status) {
        Status = status;
    }

}
