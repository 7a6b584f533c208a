/*
 * Shows dialog_wait_progress as a title-less dialog that the user cannot dismiss: cancelling and
 * outside touches are turned off and the Back key is consumed, so it stays until code dismisses
 * it.
 */
package com.rensatra.ics.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rensatra.ics.ic.R;

public class AlertFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the layout is inflated, since Android only
        // accepts window features before content is added.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
          View view = inflater.inflate(R.layout.dialog_wait_progress, container);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for Back marks the key handled, so it never cancels the dialog;
                // other keys pass through.
                return (keyCode == KeyEvent.KEYCODE_BACK);
            }
        });
        return view;
    }
}
