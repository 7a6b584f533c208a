/*
 * Bridges an xUtils ProgressCallback to a ResultCallback using a horizontal Android ProgressDialog
 * that reports upload percent. Unlike PrettyDialogCallback, it delivers the result to the callback
 * before closing the dialog. With a null callback no dialog is started.
 */
package app.http.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.rensatra.ics.ic.R;

import org.xutils.common.Callback;

public class ProgressDialogCallback implements Callback.ProgressCallback<String> {

    /**
     * Created lazily in onStarted and reset to null on close, so each start after a close builds a
     * new dialog.
     */
    private ProgressDialog progressDialog;
    private Context context;
    private ResultCallback callback;
    private String title;

    public ProgressDialogCallback(Context context, ResultCallback callback) {
        this(context, callback, null);
    }

    public ProgressDialogCallback(Context context, ResultCallback callback, String title) {
        this.context = context;
        this.callback = callback;
        this.title = title;
    }

    /**
     * Repeat calls do nothing once the field is null, so onFinished after onSuccess or onError
     * closes nothing twice.
     */
    protected void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        if (callback == null) return;
        callback.onError(e);
        closeProgressDialog();
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        if (callback == null) return;
        callback.onError(e);
        closeProgressDialog();
    }

    @Override
    public void onFinished() {
        if (callback == null) return;
        closeProgressDialog();
    }

    /**
     * The percent is truncated, not rounded: current 199 of total 200 gives 99.5, shown as 99.
     * With total 0, current 0 gives NaN and casts to 0, and a positive current gives infinity and
     * casts to Integer.MAX_VALUE.
     */
    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Upload progress only; ignored when onStarted did not create the dialog. Example: current 50,
        // total 200 gives 25. Casting current to int overflows beyond 2 GB.
        if (!isDownloading && this.progressDialog != null) this.progressDialog.setProgress(
                (int) ((float) ((int) current) / total * 100));
    }

    @Override
    public void onStarted() {
        if (callback == null) return;
        startProgressDialog();
    }

    @Override
    public void onSuccess(String s) {
        if (callback == null) return;
        callback.onSuccess(s);
        closeProgressDialog();
    }

    @Override
    public void onWaiting() {

    }

    protected void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        // A null title falls back to the string resource R.string.loadup.
        progressDialog.setTitle(title == null ? context.getResources().getString(R.string.loadup) : title);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The back key cancels the dialog but a touch outside it does not. These flags are set
        // again on each start, so a reused dialog behaves the same.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

}
