// Stand-in for the parkingwang licence-plate keyboard (com.parkingwang.keyboard), which is not on
// Maven. A row of eight plate cells (the eighth, for new-energy plates, can be hidden) and a lock
// button. One cell is selected at a time; typing fills it and moves on, deleting clears the last
// filled cell. Tapping a cell selects it.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputView extends LinearLayout {

    private static final int CELLS = 8;

    private final TextView[] cells = new TextView[CELLS];
    private final Button lockButton;
    private int selectedIndex;
    private OnFieldSelectedListener onFieldSelectedListener;

    /** Told which cell was selected (used by the keyboard to show the keys for it). */
    public interface OnFieldSelectedListener {
        void onSelected(int index);
    }

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CELLS; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(18);
            cell.setTextColor(Color.BLACK);
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectField(index);
                }
            });
            cells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        cells[CELLS - 1].setVisibility(GONE);
        lockButton = new Button(context);
        lockButton.setText("新能源");
        addView(lockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        markSelected();
    }

    /** The plate typed so far (the filled cells in order). */
    public String getNumber() {
        StringBuilder number = new StringBuilder();
        for (TextView cell : cells) {
            if (cell.getVisibility() == VISIBLE) {
                number.append(cell.getText());
            }
        }
        return number.toString();
    }

    public Button getLockButton() {
        return lockButton;
    }

    /** Shows the given plate, one character a cell; an eight-character plate shows the eighth cell. */
    public void updateNumber(String number) {
        if (number == null) {
            number = "";
        }
        if (number.length() >= CELLS) {
            setEighthCellVisibility(VISIBLE);
        }
        for (int i = 0; i < CELLS; i++) {
            cells[i].setText(i < number.length() ? String.valueOf(number.charAt(i)) : "");
        }
        select(Math.min(number.length(), visibleCells() - 1), false);
    }

    /** Visibility (View.VISIBLE / GONE) of the eighth cell, the one new-energy plates use. */
    public void setEighthCellVisibility(int visibility) {
        cells[CELLS - 1].setVisibility(visibility);
        if (visibility != VISIBLE) {
            cells[CELLS - 1].setText("");
            if (selectedIndex >= CELLS - 1) {
                select(CELLS - 2, false);
            }
        }
    }

    public boolean isEighthCellShown() {
        return cells[CELLS - 1].getVisibility() == VISIBLE;
    }

    /** Selects the first cell. */
    public void selectFirstField() {
        selectField(0);
    }

    /** Selects the cell at index (the keyboard then shows that cell's keys). */
    public void selectField(int index) {
        select(index, true);
    }

    private void select(int index, boolean notify) {
        selectedIndex = Math.max(0, Math.min(index, visibleCells() - 1));
        markSelected();
        if (notify && onFieldSelectedListener != null) {
            onFieldSelectedListener.onSelected(selectedIndex);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Writes text into the selected cell and selects the next one. */
    public void inputText(String text) {
        cells[selectedIndex].setText(text);
        if (selectedIndex < visibleCells() - 1) {
            selectField(selectedIndex + 1);
        } else {
            markSelected();
        }
    }

    /** Clears the last filled cell and selects it. */
    public void deleteText() {
        for (int i = visibleCells() - 1; i >= 0; i--) {
            if (cells[i].getText().length() > 0) {
                cells[i].setText("");
                selectField(i);
                return;
            }
        }
        selectField(0);
    }

    public void setOnFieldSelectedListener(OnFieldSelectedListener listener) {
        this.onFieldSelectedListener = listener;
    }

    private int visibleCells() {
        return isEighthCellShown() ? CELLS : CELLS - 1;
    }

    private void markSelected() {
        for (int i = 0; i < CELLS; i++) {
            cells[i].setBackgroundColor(i == selectedIndex ? 0xFFDDEEFF : Color.WHITE);
        }
    }
}
