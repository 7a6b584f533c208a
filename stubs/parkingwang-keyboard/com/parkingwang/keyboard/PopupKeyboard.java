// Stand-in for the parkingwang licence-plate keyboard (com.parkingwang.keyboard), which is not on
// Maven. Owns a KeyboardView, its KeyboardEngine and (after attach) the controller joining it to
// an InputView. show() puts the keyboard at the bottom of the activity's content and shows it;
// dismiss() hides it. Selecting a plate cell shows the keyboard with that cell's keys.
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

public class PopupKeyboard {

    private final KeyboardView keyboardView;
    private final KeyboardEngine keyboardEngine = new KeyboardEngine();
    private KeyboardInputController controller;

    public PopupKeyboard(Context context) {
        keyboardView = new KeyboardView(context);
        keyboardView.setEngine(keyboardEngine);
    }

    public void attach(final InputView inputView, final Activity activity) {
        controller = new KeyboardInputController(keyboardView, inputView);
        inputView.setOnFieldSelectedListener(new InputView.OnFieldSelectedListener() {
            @Override
            public void onSelected(int index) {
                keyboardView.update(index);
                show(activity);
            }
        });
        keyboardView.update(inputView.getSelectedIndex());
    }

    public KeyboardInputController getController() {
        return controller;
    }

    public KeyboardEngine getKeyboardEngine() {
        return keyboardEngine;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    public void show(Activity activity) {
        if (keyboardView.getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(keyboardView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM));
        }
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void dismiss(Activity activity) {
        keyboardView.setVisibility(View.GONE);
    }
}
