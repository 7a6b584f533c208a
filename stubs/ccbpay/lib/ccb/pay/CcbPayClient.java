// Stand-in for the app's CCB (China Construction Bank) payment wrapper (lib.ccb.pay). The
// payment service is not rebuilt: this plain stand-in lets the app's code run. pay() never pays:
// it reports a failure ("not paid") to the listener on the main thread.
package lib.ccb.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import lib.ccb.pay.listener.PayListener;

public class CcbPayClient {

    private static final CcbPayClient INSTANCE = new CcbPayClient();

    private CcbPayClient() {
    }

    public static CcbPayClient getInstance() {
        return INSTANCE;
    }

    /** Pays the order in payMsg (made by the app's server) through the bank. */
    public void pay(Activity activity, String payMsg, final PayListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed("建行支付不可用，未付款");
            }
        });
    }
}
