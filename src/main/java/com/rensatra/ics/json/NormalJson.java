package com.rensatra.ics.json;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped server reply that carries one object: {"code":"200","message":..,"obj":{..}}.
 */
public class NormalJson<T> extends NoObjJson {

    /**
     * Parse with a TypeToken of the full type. Otherwise Gson fills obj with a map instead of T.
     */
    @SerializedName("obj")
    private T obj;

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
