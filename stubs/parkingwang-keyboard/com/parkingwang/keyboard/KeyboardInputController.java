// Stand-in for the parkingwang licence-plate keyboard (com.parkingwang.keyboard), which is not on
// Maven: connects a KeyboardView to an InputView. Text keys fill the selected cell, the delete key
// clears the last filled one, and each selected cell gets its keys. The lock-type proxy (the
// InputView's lock button) switches between normal 7-character and new-energy 8-character plates.
package com.parkingwang.keyboard;

import android.view.View;
import android.widget.Button;

import com.parkingwang.keyboard.engine.KeyboardEntry;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;
import com.parkingwang.keyboard.view.OnKeyboardChangedListener;

public class KeyboardInputController {

    /** The control that switches the plate type. */
    public interface LockTypeProxy {

        void setOnClickListener(View.OnClickListener listener);

        void onNumberTypeChanged(boolean isNewEnergyType);
    }

    /** A Button used as the plate-type switch; its text names the type it switches to. */
    public static class ButtonProxyImpl implements LockTypeProxy {

        private final Button button;

        public ButtonProxyImpl(Button button) {
            this.button = button;
        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            button.setOnClickListener(listener);
        }

        @Override
        public void onNumberTypeChanged(boolean isNewEnergyType) {
            button.setText(isNewEnergyType ? "普通" : "新能源");
        }
    }

    private final InputView inputView;

    KeyboardInputController(final KeyboardView keyboardView, final InputView inputView) {
        this.inputView = inputView;
        keyboardView.addKeyboardChangedListener(new OnKeyboardChangedListener() {
            @Override
            public void onTextKey(String text) {
                inputView.inputText(text);
            }

            @Override
            public void onKeyboardChanged(KeyboardEntry keyboard) {
            }

            @Override
            public void onDeleteKey() {
                inputView.deleteText();
            }

            @Override
            public void onConfirmKey() {
            }
        });
    }

    public KeyboardInputController bindLockTypeProxy(final LockTypeProxy proxy) {
        proxy.onNumberTypeChanged(inputView.isEighthCellShown());
        proxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean newEnergy = !inputView.isEighthCellShown();
                inputView.setEighthCellVisibility(newEnergy ? View.VISIBLE : View.GONE);
                proxy.onNumberTypeChanged(newEnergy);
            }
        });
        return this;
    }
}
