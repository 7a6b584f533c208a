package com.rensatra.ics.netwok;

/**
 * Result of an upload handled by ProgressCallbackHandler.
 */
public interface ResponseCallback {

    /**
     * Gets the body as text; parsing is left to the receiver.
     */
    void onResponse(String response);

    void onFailure(Throwable throwable);
}
