// Stand-in for the listener of the app's CCB payment wrapper (lib.ccb.pay), which the CCB
// net-pay stand-in (CcbPayPlatform) reports to as well. The payment service is not rebuilt:
// the stand-ins only ever call onFailed, a payment never succeeds.
package lib.ccb.pay.listener;

import java.util.Map;

public interface PayListener {
    /** The bank's result fields; SUCCESS = "Y" means paid. */
    void onPayResult(Map<String, String> result);

    void onFailed(String message);
}
