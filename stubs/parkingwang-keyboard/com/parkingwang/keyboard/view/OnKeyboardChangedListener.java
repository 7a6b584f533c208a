// Stand-in for the parkingwang licence-plate keyboard (com.parkingwang.keyboard), which is not on
// Maven: told about each key press and each change of the shown keys.
package com.parkingwang.keyboard.view;

import com.parkingwang.keyboard.engine.KeyboardEntry;

public interface OnKeyboardChangedListener {

    void onTextKey(String text);

    void onKeyboardChanged(KeyboardEntry keyboard);

    void onDeleteKey();

    void onConfirmKey();
}
