/*
 * A loading dialog built from a layout with a message text view and an animated image, managed
 * through one static instance. create always replaces that instance, showDialog reuses or creates
 * it, and close dismisses it only while it is showing. The image animation starts whenever the
 * window focus changes.
 */
package app.http.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatra.ics.ic.R;

public class PrettyProgressDialog extends Dialog {

    /**
     * Shared by all static helpers. setMessage and onWindowFocusChanged also act on this field
     * rather than on the receiving object, so they affect whichever dialog was created last.
     */
    private static PrettyProgressDialog instance;

    public PrettyProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static PrettyProgressDialog create(Context context) {
        instance = new PrettyProgressDialog(context, R.style.PrettyProgressDialog);
        instance.setContentView(R.layout.pretty_progressdialog);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    public static void close() {
        // A dialog that exists but is not showing is kept rather than cleared, so the next
        // showDialog reuses it.
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
            instance = null;
        }
    }

    public static void showDialog(Context context) {
        // Any exception from creating the dialog, setting its message or showing it is caught and
        // ignored, so the caller gets no signal.
        try {
            if (instance == null) {
                instance = PrettyProgressDialog.create(context);
            }
            String message = context.getResources().getString(R.string.waiting);
            instance.setMessage(message);
            instance.show();
        } catch (Exception e) {
        }
    }

    /**
     * Same as showDialog.
     */
    public static void show(Context context) {
        showDialog(context);
    }

    /**
     * Same as close.
     */
    public static void dismissDialog() {
        close();
    }

    /**
     * Same as close.
     */
    public static void colseDialog() {
        close();
    }

    public static boolean isDisplayed() {
        return instance != null && instance.isShowing();
    }

    public PrettyProgressDialog setMessage(String message) {
        TextView loadingMsg = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
        if (loadingMsg != null) {
            loadingMsg.setText(message);
        }
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) return;
        ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }
}
