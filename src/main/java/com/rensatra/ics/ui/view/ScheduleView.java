/*
 * Keeps three pieces of state, the courts, the times and the selected slots, and redraws every
 * cell from them in build whenever any of them changes. setData, setTimes and clearSelectedPlaces
 * each lead to a full rebuild. A tap runs onSlotClick, which updates the selection, rebuilds only
 * when the selection changed, and then tells the listener. The selection list is shared:
 * getSelectPlaces hands out the list itself, and releaseResources empties everything.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.domain.PlaceScheduleCourt;
import com.rensatra.ics.domain.PlaceSchedulePrice;

import java.util.ArrayList;
import java.util.List;

/**
 * The booking grid of one day: a column per court (its name on top) and a row per time, each
 * cell a time slot with its price. A tap selects or deselects a free slot (at most
 * {@link #MAX_SELECTED} at a time) and tells the {@link OnPlaceSelectListener}: type 1 the
 * selection changed, 2 the limit is reached, 3 the slot is sold, 4 the court has no slot at that
 * time (not open).
 */
public class ScheduleView extends LinearLayout {

    public static final int TYPE_CHANGED = 1;
    public static final int TYPE_LIMIT = 2;
    public static final int TYPE_SOLD = 3;
    public static final int TYPE_NOT_OPEN = 4;
    static final int MAX_SELECTED = 4;

    private static final int COLOR_FREE = Color.WHITE;
    private static final int COLOR_SELECTED = Color.parseColor("#4CAF50");
    private static final int COLOR_SOLD = Color.parseColor("#CCCCCC");
    private static final int COLOR_CLOSED = Color.parseColor("#EEEEEE");

    private List<PlaceScheduleCourt> courts = new ArrayList<>();
    private List<String> times = new ArrayList<>();
    /**
     * Slots count as selected by identity or by an equal non-null id, so a slot from new data with
     * the same id still shows as selected.
     */
    private final List<PlaceSchedulePrice> selectPlaces = new ArrayList<>();
    private OnPlaceSelectListener onPlaceSelectListener;

    public interface OnPlaceSelectListener {
        void onSelectionChanged(PlaceSchedulePrice place, int type);
    }

    public ScheduleView(Context context) {
        this(context, null);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** The height of a row, shared with {@link ScheduleTimeView}. */
    static int cellHeight(Context context) {
        // 40dp in pixels, rounded; at density 2 a row is 80px high.
        return (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int cellWidth() {
        return (int) (80 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the courts of a day; the selection is kept. */
    public void setData(List<PlaceScheduleCourt> courts) {
        // null gives an empty list, which builds no columns.
        this.courts = courts == null ? new ArrayList<>() : courts;
        build();
    }

    public void setTimes(List<String> times) {
        this.times = times == null ? new ArrayList<>() : times;
        build();
    }

    /**
     * This is the live list, not a copy: changing it changes the selection without a rebuild.
     */
    public List<PlaceSchedulePrice> getSelectPlaces() {
        return selectPlaces;
    }

    public void clearSelectedPlaces() {
        selectPlaces.clear();
        build();
    }

    public void setOnTimeClickListener(OnPlaceSelectListener onPlaceSelectListener) {
        this.onPlaceSelectListener = onPlaceSelectListener;
    }

    /** Drops the data, the selection and the listener (the screen is closing). */
    public void releaseResources() {
        onPlaceSelectListener = null;
        selectPlaces.clear();
        courts = new ArrayList<>();
        times = new ArrayList<>();
        removeAllViews();
    }

    private static boolean isSold(PlaceSchedulePrice slot) {
        String booked = slot.getBooked();
        // Booked is "1" or "true" in any case; anything else, null included, counts as free.
        return "1".equals(booked) || "true".equalsIgnoreCase(booked);
    }

    private boolean isSelected(PlaceSchedulePrice slot) {
        for (PlaceSchedulePrice selected : selectPlaces) {
            if (selected == slot || (selected.getId() != null && selected.getId().equals(slot.getId()))) {
                return true;
            }
        }
        return false;
    }

    private void build() {
        removeAllViews();
        int cellHeight = cellHeight(getContext());
        int cellWidth = cellWidth();
        // Each court becomes a column: its name on a transparent header cell, then its slot cells,
        // all cells of the same width and height.
        for (int c = 0; c < courts.size(); c++) {
            PlaceScheduleCourt court = courts.get(c);
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            TextView header = createCell(court.getCourtName(), Color.TRANSPARENT);
            column.addView(header, new LayoutParams(cellWidth, cellHeight));
            List<PlaceSchedulePrice> slots = court.getList();
            // With no times given (the older PlaceScheduleFragment sets only the courts), a row per slot.
            int rows = times.isEmpty() && slots != null ? slots.size() : times.size();
            for (int t = 0; t < rows; t++) {
                // Slots pair with times by index: a court with 3 slots under 5 times gets 2 closed
                // cells at the bottom, and slots beyond the number of times are not shown.
                PlaceSchedulePrice slot = slots != null && t < slots.size() ? slots.get(t) : null;
                column.addView(createSlotCell(slot, c, t), new LayoutParams(cellWidth, cellHeight));
            }
            addView(column);
        }
    }

    private TextView createSlotCell(PlaceSchedulePrice slot, int courtIndex, int timeIndex) {
        TextView cell;
        if (slot == null) {
            cell = createCell("", COLOR_CLOSED);
        } else if (isSold(slot)) {
            cell = createCell("已售", COLOR_SOLD);
        } else {
            // The price shows with two decimals after ￥.
            cell = createCell(String.format("￥%.2f", slot.getPrice()),
                    isSelected(slot) ? COLOR_SELECTED : COLOR_FREE);
        }
        // Every cell gets the handler, closed and sold ones too, so those taps still report their
        // type.
        cell.setOnClickListener(v -> onSlotClick(slot, courtIndex, timeIndex));
        return cell;
    }

    private TextView createCell(String text, int background) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cell.setTextColor(Color.DKGRAY);
        cell.setGravity(Gravity.CENTER);
        cell.setBackgroundColor(background);
        return cell;
    }

    private void onSlotClick(PlaceSchedulePrice slot, int courtIndex, int timeIndex) {
        int type;
        if (slot == null) {
            type = TYPE_NOT_OPEN;
        } else if (isSold(slot)) {
            type = TYPE_SOLD;
        } else if (isSelected(slot)) {
            // All matching entries are removed, walking backwards so a removal does not shift the
            // entries still to check.
            for (int i = selectPlaces.size() - 1; i >= 0; i--) {
                PlaceSchedulePrice selected = selectPlaces.get(i);
                if (selected == slot || (selected.getId() != null && selected.getId().equals(slot.getId()))) {
                    selectPlaces.remove(i);
                }
            }
            type = TYPE_CHANGED;
        } else if (selectPlaces.size() >= MAX_SELECTED) {
            type = TYPE_LIMIT;
        } else {
            // The slot records its column and row index before it joins the selection.
            slot.setSelectPlace(courtIndex);
            slot.setSelectTime(timeIndex);
            selectPlaces.add(slot);
            type = TYPE_CHANGED;
        }
        // Only a change needs new cell colours; limit, sold and not-open taps leave the grid as it
        // is.
        if (type == TYPE_CHANGED) {
            build();
        }
        if (onPlaceSelectListener != null) {
            // The listener hears every tap; for TYPE_NOT_OPEN the slot passed is null.
            onPlaceSelectListener.onSelectionChanged(slot, type);
        }
    }
}
