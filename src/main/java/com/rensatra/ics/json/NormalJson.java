package com.rensatra.ics.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped server reply that carries one object: {"code":"200","message":..,"obj":{..}}.
 */
public class NormalJson<T> implements Serializable {

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("obj")
    private T obj;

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

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
