/*
 * A TextView that reads a content string and a colour from XML attributes and shows the content
 * masked, keeping only its first and last characters.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import app.res.styleable.StyleableAttrs;
import com.rensatra.ics.utils.common.StringUtils;

public class HideTextView extends TextView {

    private String content;
    private int textColor;

    public HideTextView(Context context) {
        this(context, null);
    }

    public HideTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.HideTextView, defStyleAttr, 0);
        // Indexes are positions in StyleableAttrs.HideTextView: 1 holds the text, 0 the colour.
        content = typedArray.getString(1);
        // Falls back to opaque 0xFF333333 when no colour attribute is set.
        textColor = typedArray.getColor(0, 0xFF333333);
        setContent(content);
        setTextColor(textColor);
    }

    // Shows only the first and last character, masking the rest with "***".
    public void setContent(String content) {

        if (!StringUtils.isEmpty(content)) {
            StringBuilder builder = new StringBuilder(content);
            // For "abcd" this gives "a***d"; a one-character string such as "x" gives "x***x".
            // When StringUtils.isEmpty is true, the current text is left unchanged.
            String s = builder.substring(0, 1) + "***" + builder.substring(builder.length() - 1);
            setText(s, BufferType.NORMAL);
        }
    }

}
