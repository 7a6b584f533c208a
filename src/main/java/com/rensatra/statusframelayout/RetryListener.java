/*
 * A single-method callback, and each implementer decides what onRetry does.
 */
package com.rensatra.statusframelayout;

public interface RetryListener {
    void onRetry();
}
