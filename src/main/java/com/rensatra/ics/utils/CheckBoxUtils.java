package com.rensatra.ics.utils;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Check box helpers; an image used as a check box shows its state through its selected state
 * (a selector drawable).
 */
public class CheckBoxUtils {

    private CheckBoxUtils() {
    }

    /**
     * Sets the checked state: a CompoundButton only when it differs (so no change listener fires
     * for a rebind), any other view through setSelected.
     */
    public static void setChecked(View checkBox, boolean checked) {
        // Tested first because a CompoundButton is also a View, and setSelected would not change
        // its checked state.
        if (checkBox instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) checkBox;
            if (button.isChecked() != checked) {
                button.setChecked(checked);
            }
        } else if (checkBox != null) {
            checkBox.setSelected(checked);
        }
    }
}
