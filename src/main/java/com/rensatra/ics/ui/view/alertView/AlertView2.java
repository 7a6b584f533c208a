/*
 * Builds a fixed notice from the TITLE, MESSAGE and CONFIRM texts inside a Dialog that neither the
 * back key nor an outside touch can close, so the confirm button is the only way out apart from
 * dismiss(). The constructor is private, so AlertViewBuilder collects the listener and its show()
 * creates and displays the notice in one step.
 */
package com.rensatra.ics.ui.view.alertView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The start-up notice that tells the user which permissions the app asks for and why. It has a
 * single confirm button: a click closes the notice and runs the confirm listener (the screen then
 * requests the permissions). Back and a touch outside do not close it.
 */
public class AlertView2 {

    /**
     * Package-level constants, so other classes in this package can read the same texts.
     */
    static final String TITLE = "权限申请";
    static final String MESSAGE = "为了正常使用扫码、拍照、录音、拨打电话、短信验证和存储图片等功能，"
            + "请在接下来的提示中允许应用使用相机、电话、存储、麦克风和短信权限。";
    static final String CONFIRM = "确定";

    private final Dialog dialog;

    private AlertView2(Context context, View.OnClickListener onConfirmClickListener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCancelable(false) blocks the back key and the next line blocks an outside touch, so
        // the user has to press confirm.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        float density = context.getResources().getDisplayMetrics().density;
        // Truncated rather than rounded; e.g. density 2.75 gives 44, and the confirm button uses
        // half of it, 22, above and below.
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(TITLE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView message = new TextView(context);
        message.setText(MESSAGE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setTextColor(Color.DKGRAY);
        message.setPadding(0, padding, 0, padding);
        root.addView(message);

        TextView confirm = new TextView(context);
        confirm.setText(CONFIRM);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        confirm.setTextColor(Color.parseColor("#007AFF"));
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, padding / 2, 0, padding / 2);
        confirm.setClickable(true);
        // The notice is dismissed before the listener runs, so whatever the listener opens appears
        // with the notice already closing; with a null listener a click only closes it.
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(v);
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Makes and shows the notice.
     */
    public static class AlertViewBuilder {
        private final Context context;
        private View.OnClickListener onConfirmClickListener;

        public AlertViewBuilder(Context context) {
            this.context = context;
        }

        public AlertViewBuilder setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
            this.onConfirmClickListener = onConfirmClickListener;
            return this;
        }

        /**
         * Constructs and shows the notice at once; the returned instance can be kept to call
         * dismiss() or isShowing() later.
         */
        public AlertView2 show() {
            AlertView2 alertView = new AlertView2(context, onConfirmClickListener);
            alertView.show();
            return alertView;
        }
    }
}
