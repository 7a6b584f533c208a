package com.rensatra.ics.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom popup shown on a long press on a picture: "保存图片" reports onDownload to the listener,
 * "取消" closes the popup. The content view is the caller's inflated item_popupwindows; the two
 * items are added to it when it is an empty container.
 */
public class DownloadPopupWindow extends PopupWindow {

    public interface OnDownloadListener {
        void onDownload();
    }

    private final View anchor;
    private OnDownloadListener listener;

    public DownloadPopupWindow(View anchor, View contentView, Activity activity) {
        // The popup is full width and as tall as its content. The final true makes it focusable,
        // so it takes key input such as back.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Items are added only to an empty container. A content view that already has children is
        // shown as it is.
        if (contentView instanceof ViewGroup && ((ViewGroup) contentView).getChildCount() == 0) {
            ViewGroup group = (ViewGroup) contentView;
            group.addView(createItem(activity, "保存图片", v -> {
                // The popup is dismissed before the listener is told, so it is gone whatever the
                // listener does. With no listener set, the tap only closes it.
                dismiss();
                if (listener != null) {
                    listener.onDownload();
                }
            }));
            group.addView(createItem(activity, "取消", v -> dismiss()));
        }
    }

    private TextView createItem(Activity activity, String text, View.OnClickListener clickListener) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(16);
        // This is 16dp in pixels. At density 2.0 it gives 32 px on each side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(clickListener);
        return item;
    }

    public void setListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    public void show() {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
