package com.rensatra.ics.utils.viewUtils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets sizes, margins, padding and text size of views from code (sizes in px).
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * A view not yet attached to a parent has no layout params. It gets wrap-content margin
     * params, which the caller then stores with setLayoutParams.
     */
    private static ViewGroup.LayoutParams params(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    /** Sets the layout width (px, or MATCH_PARENT/WRAP_CONTENT). */
    public static void setWidth(View view, int width) {
        if (view == null) return;
        ViewGroup.LayoutParams params = params(view);
        params.width = width;
        // setLayoutParams is needed even when the same params object was changed, because that
        // call is what makes the view lay itself out again.
        view.setLayoutParams(params);
    }

    /** Sets the layout height (px, or MATCH_PARENT/WRAP_CONTENT). */
    public static void setHeight(View view, int height) {
        if (view == null) return;
        ViewGroup.LayoutParams params = params(view);
        params.height = height;
        view.setLayoutParams(params);
    }

    /** Sets the margins (px) when the parent's layout params support margins. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) return;
        ViewGroup.LayoutParams params = params(view);
        // Params from a parent without margin support are left untouched, and the call then does
        // nothing.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    /** Sets the padding (px). */
    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) return;
        view.setPadding(left, top, right, bottom);
    }

    /** Sets the text size in sp (the R.integer.text_* sizes). */
    public static void setTextSize(TextView textView, float size) {
        if (textView == null) return;
        // The value is converted with DensityUtils.sp2px and set in px, so callers pass sp and not
        // px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.sp2px(textView.getContext(), size));
    }
}
