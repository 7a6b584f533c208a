package com.rensatra.ics.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The label of a required form field: a red "*" followed by the label text. The text given in the
 * layout is shown the same way; setContent1 replaces it.
 */
public class PromptTextView extends TextView {

    private static final String PROMPT = "*";

    public PromptTextView(Context context) {
        this(context, null);
    }

    public PromptTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // super has already applied the layout text, so the mark goes in front of it; with no text
        // only "*" shows.
        setContent1(getText() == null ? "" : getText().toString());
    }

    /** Shows content after the red required mark. */
    public void setContent1(String content) {
        SpannableStringBuilder text = new SpannableStringBuilder(PROMPT);
        // The span covers just "*", and EXCLUSIVE_EXCLUSIVE keeps appended content out of the red.
        text.setSpan(new ForegroundColorSpan(Color.RED), 0, PROMPT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With null content only the mark shows.
        if (content != null) {
            text.append(content);
        }
        setText(text);
    }
}
