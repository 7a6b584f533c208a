/*
 * A reply envelope with only a code and a message, both Strings. NormalJson extends it with an
 * obj, so code checks written against this type also work on single-object replies.
 */
package com.rensatra.ics.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped server reply with no payload: {"code":"200","message":..}.
 */
public class NoObjJson implements Serializable {

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
