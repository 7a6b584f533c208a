/*
 * Carries a public, mutable int type. The three constants are distinct codes, and the constructor
 * accepts any int without checking it against them.
 */
package com.rensatra.ics.eventBus;

public class WxPayResult {
    public static final int PAY_SUCCESS = 0x3A7;
    public static final int PAY_ERROR = 0x187;
    public static final int PAY_CANCEL = 0xF4;
    public int type;
    public WxPayResult(int type) {
        this.type = type;
    }
}
