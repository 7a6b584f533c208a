/*
 * Builds a prompt's whole view tree in code at construction and wraps it in a Dialog that show()
 * and dismiss() control. createContentView lays out the optional title and message, then the
 * buttons, each made by createButton, which sends its position to the item listener and then
 * dismisses the dialog. The dialog's own listeners pass any dismissal on to the
 * OnAlertDismissListener and consume the back key while backCancelable is false. Setters called
 * after construction only adjust the existing dialog, so texts and buttons are fixed once built;
 * Builder gathers the constructor's arguments.
 */
package com.rensatra.ics.ui.view.alertView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A prompt with a title, a message and buttons, shown either as a centred alert
 * ({@link Style#Alert}) or as a sheet at the bottom of the screen ({@link Style#ActionSheet}).
 * The buttons are the destructive items, then the other items (positions 0, 1, ... in that
 * order), and a cancel button (position {@link #CANCEL_POSITION}). A click reports the position
 * to the {@link OnAlertItemClickListener} and closes the prompt.
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    /**
     * Negative, so it can never equal an item position, which counts up from 0 over the combined
     * destructive and other items.
     */
    public static final int CANCEL_POSITION = -1;

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_BUTTON = Color.parseColor("#007AFF");
    private static final int COLOR_DESTRUCTIVE = Color.parseColor("#FF3B30");
    private static final int COLOR_DIVIDER = Color.parseColor("#DDDDDD");

    private final Context context;
    private final Style style;
    private final OnAlertItemClickListener onItemClickListener;
    /**
     * Filled from the constructor's arrays; a null array leaves its list empty, and destructive
     * items always come first in position order.
     */
    private final List<String> destructive = new ArrayList<>();
    private final List<String> others = new ArrayList<>();
    private final Dialog dialog;
    private OnAlertDismissListener onDismissListener;
    /**
     * Set only when a cancel text was given; setCancelVisible reads it and does nothing while it
     * is null.
     */
    private TextView cancelView;
    private boolean backCancelable = true;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnAlertItemClickListener onItemClickListener) {
        this.context = context;
        // A null style falls back to the centred alert.
        this.style = style == null ? Style.Alert : style;
        this.onItemClickListener = onItemClickListener;
        if (destructive != null) {
            this.destructive.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            this.others.addAll(Arrays.asList(others));
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView(title, msg, cancel));
        // Runs on every dismissal, whether from a button, the back key, an outside touch or
        // dismiss().
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(AlertView.this);
            }
        });
        // Back closes the prompt unless setBackCancelable(false) was called.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !backCancelable);
        // The window is made transparent so only the white panel and the sheet's separate cancel
        // button show, with the root padding as clear space around them; a sheet is also pinned to
        // the bottom across the full width.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (this.style == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private View createContentView(String title, String msg, String cancel) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(12);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        root.addView(panel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = createText(title, 18, COLOR_TEXT);
            panel.addView(titleView);
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView msgView = createText(msg, 15, COLOR_TEXT);
            panel.addView(msgView);
        }

        // Positions index this combined list; e.g. destructive {Delete} and others {Edit, Share}
        // give Delete 0 in red, Edit 1 and Share 2 in blue.
        List<String> items = new ArrayList<>(destructive);
        items.addAll(others);
        // Only null means no cancel button, so an empty cancel text still makes one, whereas an
        // empty title or message is left out.
        boolean hasCancel = cancel != null;
        // Counts the cancel button too: an alert with one item and a cancel gets a row of two,
        // while two items and a cancel make three buttons and fall to the stacked layout; a sheet
        // always stacks.
        if (style == Style.Alert && items.size() + (hasCancel ? 1 : 0) <= 2) {
            // Up to two buttons stand side by side, cancel on the left.
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            addDivider(panel);
            if (hasCancel) {
                cancelView = createButton(cancel, CANCEL_POSITION, COLOR_BUTTON);
                // Added first so it stands leftmost; width 0 with weight 1 gives every button in
                // the row an equal share.
                row.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            for (int i = 0; i < items.size(); i++) {
                int color = i < destructive.size() ? COLOR_DESTRUCTIVE : COLOR_BUTTON;
                row.addView(createButton(items.get(i), i, color),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            panel.addView(row);
        } else {
            // Each item is preceded by a divider, which also separates the first item from the
            // title or message.
            for (int i = 0; i < items.size(); i++) {
                addDivider(panel);
                int color = i < destructive.size() ? COLOR_DESTRUCTIVE : COLOR_BUTTON;
                panel.addView(createButton(items.get(i), i, color));
            }
            if (hasCancel) {
                cancelView = createButton(cancel, CANCEL_POSITION, COLOR_BUTTON);
                if (style == Style.ActionSheet) {
                    // The sheet's cancel button stands apart below the items.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = margin;
                    cancelView.setBackgroundColor(Color.WHITE);
                    // Added to root rather than panel, so it sits below the white panel with a gap
                    // of the root margin and needs its own white background.
                    root.addView(cancelView, params);
                } else {
                    addDivider(panel);
                    panel.addView(cancelView);
                }
            }
        }
        return root;
    }

    /**
     * Text sizes are in sp, so they follow the user's font scale; the padding is converted from
     * dp.
     */
    private TextView createText(String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    private TextView createButton(String text, int position, int color) {
        TextView button = createText(text, 17, color);
        button.setClickable(true);
        // The item listener runs before the prompt closes, so it still sees the prompt showing;
        // the dismiss listener follows from dismiss().
        button.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(AlertView.this, position);
            }
            dismiss();
        });
        return button;
    }

    private void addDivider(LinearLayout panel) {
        View divider = new View(context);
        divider.setBackgroundColor(COLOR_DIVIDER);
        // One pixel high whatever the screen density.
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Rounds to the nearest pixel; e.g. 12 dp at density 2.75 is 33.0, plus 0.5 gives 33.5, cut to
     * 33.
     */
    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A second call while showing does nothing; dismiss() is guarded the same way when already
     * closed.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Whether a touch outside closes the prompt. */
    public AlertView setCancelable(boolean cancelable) {
        // Affects only touches outside the window; the back key is governed by backCancelable.
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Whether the back key closes the prompt. */
    public AlertView setBackCancelable(boolean cancelable) {
        // Read each time a key arrives, so it can be changed while the prompt is showing.
        backCancelable = cancelable;
        return this;
    }

    /** Shows or hides the cancel button. */
    public AlertView setCancelVisible(boolean visible) {
        // In the side-by-side row a gone cancel button takes no weight share, so the remaining
        // button gets the full width.
        if (cancelView != null) {
            cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public AlertView setOnDismissListener(OnAlertDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * Collects the parts of an AlertView; build() makes it.
     */
    public static class Builder {
        private Context context;
        /**
         * Alert unless setStyle changes it; a null passed to setStyle is also turned into Alert by
         * the constructor.
         */
        private Style style = Style.Alert;
        private String title;
        private String message;
        private String cancelText;
        private String[] destructive;
        private String[] others;
        private OnAlertItemClickListener onItemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * Keeps the array passed in; the AlertView constructor copies its items into its own list
         * at build time.
         */
        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setOthers(String... others) {
            this.others = others;
            return this;
        }

        public Builder setOnItemClickListener(OnAlertItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public AlertView build() {
            // Each call makes a new AlertView with its own dialog from the current values, so one
            // builder can make several prompts.
            return new AlertView(title, message, cancelText, destructive, others, context, style,
                    onItemClickListener);
        }
    }

    /** The same builder under the name some screens use. */
    public static class AlertViewBuilder extends Builder {
    }
}
