/*
 * Builds the stepper from three text views laid out in a row, and keeps the quantity in count,
 * bounded by maxCount. Clicks on the outer views go to onAddClick or onDelClick. These change
 * count by one, redraw through refreshView and only then notify the listener, so a listener
 * reading getCount sees the new value. setCount and the chained setters change state without
 * notifying. refreshView is the one place that turns count into text and visibility.
 */
package com.rensatra.ics.ui.view.shopButton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "- count +" stepper for the quantity of a product. "+" raises the count up to the maximum,
 * "-" lowers it down to 0; each change, or a refused one, is reported to the
 * {@link IOnAddDelListener}. While the count is 0 only "+" is shown.
 */
public class AnimShopButton extends LinearLayout {

    private final TextView minusView;
    private final TextView countView;
    private final TextView plusView;
    private int count;
    /**
     * Defaults to Integer.MAX_VALUE, so until setMaxCount is called an add is never refused, and
     * count++ cannot pass that bound.
     */
    private int maxCount = Integer.MAX_VALUE;
    private IOnAddDelListener onAddDelListener;

    public AnimShopButton(Context context) {
        this(context, null);
    }

    public AnimShopButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimShopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = createText("-");
        countView = createText("0");
        plusView = createText("+");
        addView(minusView);
        addView(countView);
        addView(plusView);
        minusView.setOnClickListener(v -> onDelClick());
        plusView.setOnClickListener(v -> onAddClick());
        // Run once here so the starting count of 0 hides the minus and count views straight away.
        refreshView();
    }

    private TextView createText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        // Eight density-independent pixels: a density of 2.0 gives 16 px on each side, and the
        // cast truncates, so 1.5 gives 12.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private void onAddClick() {
        // With maxCount 5 and count 5 the add is refused and the listener gets onAddFailed(5,
        // COUNT_MAX); with count 4 it becomes 5 and onAddSuccess(5) is sent.
        if (count < maxCount) {
            count++;
            refreshView();
            if (onAddDelListener != null) {
                onAddDelListener.onAddSuccess(count);
            }
        } else if (onAddDelListener != null) {
            onAddDelListener.onAddFailed(count, IOnAddDelListener.FailType.COUNT_MAX);
        }
    }

    private void onDelClick() {
        if (count > 0) {
            count--;
            refreshView();
            if (onAddDelListener != null) {
                onAddDelListener.onDelSuccess(count);
            }
        } else if (onAddDelListener != null) {
            onAddDelListener.onDelFailed(count, IOnAddDelListener.FailType.COUNT_MIN);
        }
    }

    public int getCount() {
        return count;
    }

    /** Sets the shown count; the listener is not told. */
    public AnimShopButton setCount(int count) {
        this.count = count;
        refreshView();
        return this;
    }

    public AnimShopButton setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public AnimShopButton setOnAddDelListener(IOnAddDelListener onAddDelListener) {
        this.onAddDelListener = onAddDelListener;
        return this;
    }

    /** Shows the current count. */
    public void refreshView() {
        countView.setText(String.valueOf(count));
        int visibility = count > 0 ? VISIBLE : GONE;
        minusView.setVisibility(visibility);
        countView.setVisibility(visibility);
    }
}
