/*
 * Receives a request's body string on success, or its error or cancellation on failure.
 */
package app.http.ui;

public interface ResultCallback {

    void onSuccess(String result);

    void onError(Throwable throwable);
}
