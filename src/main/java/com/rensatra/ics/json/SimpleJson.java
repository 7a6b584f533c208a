/*
 * Holds a generic server reply for Gson, with a code string, a message and an untyped objs payload
 * taken from the same-named JSON keys. It is Serializable so it can be put into Intent or Bundle
 * extras.
 */
package com.rensatra.ics.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleJson implements Serializable {

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    /**
     * Because this is declared Object, Gson fills it with generic maps, lists or primitives, not a
     * typed model.
     */
    @SerializedName("objs")
    private Object objs;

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

    public Object getObjs() {
        return objs;
    }

    public void setObjs(Object objs) {
        this.objs = objs;
    }
}
