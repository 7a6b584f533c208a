// Stand-in for the parkingwang licence-plate keyboard (com.parkingwang.keyboard), which is not on
// Maven. Rows of key buttons for the current KeyboardEntry, plus a delete key and (unless the
// engine hides it) an OK key; each press goes to the OnKeyboardChangedListeners.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.engine.KeyboardEntry;

import java.util.ArrayList;
import java.util.List;

public class KeyboardView extends LinearLayout {

    private static final int KEYS_PER_ROW = 10;

    private final List<OnKeyboardChangedListener> listeners = new ArrayList<>();
    private KeyboardEngine engine = new KeyboardEngine();

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addKeyboardChangedListener(OnKeyboardChangedListener listener) {
        listeners.add(listener);
    }

    public void setEngine(KeyboardEngine engine) {
        this.engine = engine;
    }

    /** Shows the keys for the input cell at selectIndex. */
    public void update(int selectIndex) {
        KeyboardEntry entry = engine.update(selectIndex);
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < entry.keys.size(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = newRow();
            }
            final String key = entry.keys.get(i);
            row.addView(newKey(key, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnKeyboardChangedListener l : new ArrayList<>(listeners)) {
                        l.onTextKey(key);
                    }
                }
            }));
        }
        row = newRow();
        row.addView(newKey("删除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (OnKeyboardChangedListener l : new ArrayList<>(listeners)) {
                    l.onDeleteKey();
                }
            }
        }));
        if (!engine.isHideOKKey()) {
            row.addView(newKey("确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnKeyboardChangedListener l : new ArrayList<>(listeners)) {
                        l.onConfirmKey();
                    }
                }
            }));
        }
        for (OnKeyboardChangedListener l : new ArrayList<>(listeners)) {
            l.onKeyboardChanged(entry);
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private Button newKey(String text, OnClickListener onClick) {
        Button key = new Button(getContext());
        key.setText(text);
        key.setAllCaps(false);
        key.setMinWidth(0);
        key.setMinimumWidth(0);
        key.setPadding(0, 0, 0, 0);
        key.setOnClickListener(onClick);
        key.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return key;
    }
}
