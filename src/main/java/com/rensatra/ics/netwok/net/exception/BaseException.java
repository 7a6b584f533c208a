/*
 * An exception that carries a numeric error code, a display message and an isShow flag. setMsg and
 * setCode return the same instance so they can be chained.
 */
package com.rensatra.ics.netwok.net.exception;

public class BaseException extends Exception {

    private boolean  isShow;
    private String   msg;
    private int code;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getMsg() {
        return msg;
    }

    public BaseException setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public int getCode() {
        return code;
    }

    public BaseException setCode(int code) {
        this.code = code;
        return this;
    }
}
