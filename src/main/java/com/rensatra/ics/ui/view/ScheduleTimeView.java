package com.rensatra.ics.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The column of start times beside a {@link ScheduleView}: an empty header cell, then one cell
 * per time, each as high as a row of the schedule so the two line up.
 */
public class ScheduleTimeView extends LinearLayout {

    public ScheduleTimeView(Context context) {
        this(context, null);
    }

    public ScheduleTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setTimes(List<String> times) {
        removeAllViews();
        // The same row height as ScheduleView, so each time lines up with its row.
        int cellHeight = ScheduleView.cellHeight(getContext());
        // This empty first cell sits beside ScheduleView's row of court names.
        addView(new TextView(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, cellHeight));
        // A null list leaves only the header cell.
        if (times == null) {
            return;
        }
        for (String time : times) {
            TextView cell = new TextView(getContext());
            cell.setText(time);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cell.setTextColor(Color.DKGRAY);
            cell.setGravity(Gravity.CENTER);
            addView(cell, new LayoutParams(LayoutParams.WRAP_CONTENT, cellHeight));
        }
    }
}
