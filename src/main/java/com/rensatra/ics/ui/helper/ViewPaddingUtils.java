package com.rensatra.ics.ui.helper;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import com.rensatra.ics.ui.layout.LayoutUtils;

/**
 * Spacing helpers for list rows and screens, all in dp: paddings and margins of a view, and the
 * standard spacing of a screen's single button at the bottom (as LayoutUtils.setBottomButton).
 */
public class ViewPaddingUtils {

    /** All four padding values in dp. */
    public static void setPadding(View view, int left, int top, int right, int bottom) {
        LayoutUtils.setPadding(view, left, top, right, bottom);
    }

    /** All four margins in dp. */
    public static void setMargin(View view, int left, int top, int right, int bottom) {
        LayoutUtils.setMargins(view, left, top, right, bottom);
    }

    /** Gives a screen's bottom button its standard height, margins and text size. */
    public static void applyPadding(Context context, Button button) {
        // Sets height, margins and text size, not only padding, the same as
        // LayoutUtils.setBottomButton.
        LayoutUtils.setBottomButton(context, button);
    }

    /** Gives a key-value row the standard content text size for its key and value. */
    public static void apply(Context context, KeyValueView view) {
        // Key and value get the same size, text_content_normal_size.
        view.setKeySize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
        view.setValueSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
    }
}
