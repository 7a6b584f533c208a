/*
 * Builds its keys in code as four rows of three, rebuilt from scratch by buildKeys whenever the
 * order setting changes. Each key's click handler reads the listener at the moment of the tap, so
 * a listener set after the keys exist still receives the taps.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The digit keyboard of the pay-password entry: keys 1-9, then 0 and a delete key. A key click
 * reports its digit to the {@link OnNumKeyClickListener}; the delete key reports
 * {@link #KEY_DELETE} (negative). setRom(true) puts the digits in a random order, so the
 * position of a tap does not give the password away.
 */
public class NumberKeyboard extends LinearLayout {

    /**
     * Negative, so it can never be confused with a digit from 0 to 9.
     */
    public static final int KEY_DELETE = -1;

    private OnNumKeyClickListener onNumKeyClickListener;
    private boolean rom;

    public interface OnNumKeyClickListener {
        void onNumKeyClick(int number);
    }

    public NumberKeyboard(Context context) {
        this(context, null);
    }

    public NumberKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Built here with rom still false, so the first layout has the digits in order.
        buildKeys();
    }

    public void setOnNumKeyClickListener(OnNumKeyClickListener onNumKeyClickListener) {
        this.onNumKeyClickListener = onNumKeyClickListener;
    }

    /** true shuffles the digit keys; false keeps them in order. */
    public void setRom(boolean rom) {
        this.rom = rom;
        // Every call rebuilds, so each setRom(true) deals a new order.
        buildKeys();
    }

    private void buildKeys() {
        removeAllViews();
        List<Integer> digits = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            digits.add(i);
        }
        // 0 is the tenth entry, index 9, and takes the middle of the last row.
        digits.add(0);
        if (rom) {
            Collections.shuffle(digits);
        }
        // 52dp in pixels, rounded: at density 3 a key is 156px high.
        int keyHeight = (int) (52 * getResources().getDisplayMetrics().density + 0.5f);
        for (int row = 0; row < 4; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                TextView key;
                if (row < 3) {
                    // Rows 0 to 2 take entry row*3+col, so row 1, column 2 shows entry 5, which is
                    // the digit 6 when unshuffled.
                    key = createKey(digits.get(row * 3 + col));
                } else if (col == 1) {
                    key = createKey(digits.get(9));
                } else if (col == 2) {
                    key = createKey(KEY_DELETE);
                } else {
                    // The left cell of the last row is a blank, unclickable spacer, so 0 and
                    // delete sit in the middle and right columns.
                    key = new TextView(getContext());
                }
                // Width 0 with weight 1 shares the row width equally among the three cells.
                rowLayout.addView(key, new LayoutParams(0, keyHeight, 1));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView createKey(int number) {
        TextView key = new TextView(getContext());
        key.setText(number == KEY_DELETE ? "删除" : String.valueOf(number));
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, number == KEY_DELETE ? 16 : 22);
        key.setTextColor(Color.BLACK);
        key.setGravity(Gravity.CENTER);
        key.setClickable(true);
        key.setOnClickListener(v -> {
            if (onNumKeyClickListener != null) {
                onNumKeyClickListener.onNumKeyClick(number);
            }
        });
        return key;
    }
}
