// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which Maven does not serve.
// A simple dialog listing the options (each shown by its toString()); tapping one dismisses the
// dialog and calls the OnOptionsSelectListener with its index (the second and third indexes are 0,
// the view is null). Only the first option level is listed.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    /** Called with the picked indexes when an option is chosen. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private List<T> options = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items) {
        this.options = options1Items;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        int checked = builder.selectOption < labels.length ? builder.selectOption : -1;
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (builder.listener != null) {
                            // This fires on tap. Android-PickerView fires only when its confirm
                            // button is pressed.
                            builder.listener.onOptionsSelect(which, 0, 0, null);
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
    }

    /** Settings of an options picker. */
    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private boolean outSideCancelable = true;
        private int selectOption;
        private boolean cyclic1;
        private boolean cyclic2;
        private boolean cyclic3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        /** Index of the option selected when the picker opens. */
        public Builder setSelectOptions(int option1) {
            this.selectOption = option1;
            return this;
        }

        /** Whether each wheel loops around; a list has no wheels, so this is kept as a setting. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(this);
        }
    }
}
