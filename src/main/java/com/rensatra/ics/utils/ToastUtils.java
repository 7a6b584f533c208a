/*
 * Shows toasts with a custom layout holding a text and an optional icon, through one lazily
 * created shared instance that keeps the last Toast. A new Toast is built only when none exists
 * yet or the message differs from the last one shown; otherwise the existing Toast is shown again
 * with its old view, so a repeated message keeps the icon it was first shown with.
 */
package com.rensatra.ics.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

/**
 * 统一样式的Toast
 */
public class ToastUtils {

    private static String lastMessage;
    private Toast toast;
    private static ToastUtils instance;
    private ToastUtils(){
    }

    /**
     * Created on the first call, with no locking.
     */
    public static ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void cancel(){
        if (toast != null){
            toast.cancel();
        }
    }

    public void show(Context context, String msg) {
        View composeLayout = ResourceUtils.inflate(R.layout.toast_custom_layout);
        TextView msgTextView = (TextView) composeLayout.findViewById(R.id.toast_text);
        ImageView imageView = (ImageView) composeLayout.findViewById(R.id.toast_iv);
        imageView.setVisibility(View.GONE);
        msgTextView.setText(msg);
        // A null msg throws NullPointerException here. For a repeated message the layout inflated
        // above is discarded; a new Toast is built with the context from ResourceUtils.
        if (toast == null || !msg.equals(lastMessage)) {
            toast = new Toast(ResourceUtils.getContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(composeLayout);
            lastMessage = msg;
        }
        toast.show();
    }

    public void showWithIcon(Context context, String msg, int type){
        View composeLayout = ResourceUtils.inflate(R.layout.toast_custom_layout);
        TextView msgTextView = (TextView) composeLayout.findViewById(R.id.toast_text);
        ImageView imageView = (ImageView) composeLayout.findViewById(R.id.toast_iv);

        // Type 2 hides the icon, 0 and 1 pick the success and warning images, and any other value
        // leaves the layout's own icon setting.
        if (type == 2) {
            imageView.setVisibility(View.GONE);
        } else if (type == 0){
            imageView.setImageResource(R.drawable.collection_success);
        } else if (type == 1){
            imageView.setImageResource(R.drawable.warning);
        }
        msgTextView.setText(msg);
        if (toast == null || !msg.equals(lastMessage)) {
            toast = new Toast(ResourceUtils.getContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(composeLayout);
            lastMessage = msg;
        }
        toast.show();
    }

    /**
     * Same as show(context, msg), for the given Toast duration (LENGTH_SHORT / LENGTH_LONG).
     */
    public void show(Context context, String msg, int duration) {
        show(context, msg);
        // show has already displayed the Toast once, so it is cancelled and shown again with the
        // new duration; any value other than LENGTH_LONG becomes LENGTH_SHORT.
        toast.cancel();
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Same as show(context, msg).
     */
    public void showShort(Context context, String msg) {
        show(context, msg);
    }
}
