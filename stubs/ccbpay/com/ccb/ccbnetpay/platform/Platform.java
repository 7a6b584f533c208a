// Stand-in for the CCB (China Construction Bank) net-pay SDK's payment platform base class. The
// payment service is not rebuilt: this plain stand-in lets the app's code run, and no payment is
// ever made through it (see CcbPayPlatform).
package com.ccb.ccbnetpay.platform;

public abstract class Platform {

    /** How the bank's payment is offered: the CCB app when installed, otherwise its H5 page. */
    public enum PayStyle {
        APP_OR_H5_PAY
    }

    /** Starts the payment; the result arrives through the listener given to the builder. */
    public abstract void pay();
}
