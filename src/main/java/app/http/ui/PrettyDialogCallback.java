/*
 * Bridges an xUtils ProgressCallback to a ResultCallback. It shows a PrettyProgressDialog from
 * onStarted until the request succeeds, fails, is cancelled or finishes. Each handler closes the
 * dialog before calling back. With a null callback the handlers return before touching the dialog,
 * so no dialog is ever shown.
 */
package app.http.ui;

import android.content.Context;

import com.rensatra.ics.ic.R;

import org.xutils.common.Callback;

public class PrettyDialogCallback implements Callback.ProgressCallback<String> {

    /**
     * Created lazily on the first onStarted and set back to null when closed, so the next start
     * builds a new one.
     */
    private PrettyProgressDialog dialog;
    private Context context;
    private ResultCallback callback;
    private String message;

    public PrettyDialogCallback(Context context, ResultCallback callback) {
        this(context, callback, null);
    }

    public PrettyDialogCallback(Context context, ResultCallback callback, String message) {
        this.context = context;
        this.callback = callback;
        this.message = message;
    }

    protected void closeProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        if (callback == null) return;
        closeProgressDialog();
        callback.onError(e);
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        if (callback == null) return;
        closeProgressDialog();
        callback.onError(e);
    }

    @Override
    public void onFinished() {
        if (callback == null) return;
        // onFinished also closes the dialog. closeProgressDialog does nothing once success, error
        // or cancel has already set the field to null.
        closeProgressDialog();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onStarted() {
        if (callback == null) return;
        startProgressDialog();
    }

    @Override
    public void onSuccess(String s) {
        if (callback == null) return;
        closeProgressDialog();
        callback.onSuccess(s);
    }

    @Override
    public void onWaiting() {

    }

    protected void startProgressDialog() {
        if (dialog == null) {
            dialog = PrettyProgressDialog.create(context);
        }
        // Without a custom message, the string resource R.string.waiting is shown.
        String msg = this.message == null ? context.getResources().getString(R.string.waiting) : this.message;
        dialog.setMessage(msg);
        dialog.show();
    }

}
