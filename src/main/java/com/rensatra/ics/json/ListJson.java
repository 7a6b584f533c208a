/*
 * A generic reply envelope whose code is a String, so callers compare it with text such as "200",
 * not with a number. Because of erasure, Gson needs the full parameterized type (for example from
 * a TypeToken) to build T elements. objs stays null when the reply has no objs key.
 */
package com.rensatra.ics.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson-mapped server reply that carries a list: {"code":"200","message":..,"objs":[..]}.
 */
public class ListJson<T> implements Serializable {

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("objs")
    private List<T> objs;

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

    public List<T> getObjs() {
        return objs;
    }

    public void setObjs(List<T> objs) {
        this.objs = objs;
    }
}
