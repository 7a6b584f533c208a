/*
 * An unchecked exception with a message, so throwing it needs no throws clause.
 */
package com.rensatra.statusframelayout;

public class RetryIdNullException extends RuntimeException {
    public RetryIdNullException(String msg) {
        super(msg);
    }
}
