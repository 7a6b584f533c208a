package com.rensatra.ics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that shows each of its characters apart, such as the car count of the parking screen.
 */
public class SplitTextView extends TextView {

    /**
     * Extra space between characters, in ems: 0.5 adds half the text size, so a 16px font gets 8px
     * between characters.
     */
    private static final float LETTER_SPACING = 0.5f;

    public SplitTextView(Context context) {
        this(context, null);
    }

    public SplitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLetterSpacing(LETTER_SPACING);
    }
}
