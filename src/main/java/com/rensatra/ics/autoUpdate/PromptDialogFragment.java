/*
 * Generic confirmation dialog whose title, message, button labels and cancel behaviour all travel
 * in the fragment arguments written by newInstance. onCreate reads the cancelable flag and applies
 * it, and onCreateDialog then builds the AlertDialog from the arguments. A click dismisses the
 * dialog and reports the button to a PromptListener. That listener is looked up at click time: the
 * target fragment first, then the activity, or none if neither implements it. Callers can attach
 * an extra Bundle and read it back from the fragment passed to the listener.
 */
package com.rensatra.ics.autoUpdate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PromptDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String TAG = PromptDialogFragment.class.getSimpleName();
    /**
     * Set in onCreate, which runs before onCreateDialog, so the negative-button check there sees
     * the argument value.
     */
    private boolean cancelable;

    public static PromptDialogFragment newInstance(
            String title, String prompt,
            String positive, String negative,
            boolean cancelable,
            boolean hasCancelButton,
            Bundle optionalArgs
    ) {
        PromptDialogFragment instance = new PromptDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("ARG_TITLE", title);
        arguments.putString("ARG_PROMPT", prompt);
        arguments.putString("ARG_POSITIVE_BUTTON", positive);
        arguments.putString("ARG_NEGATIVE_BUTTON", negative);
        arguments.putBoolean("ARG_CANCELABLE", cancelable);
        arguments.putBoolean("ARG_HAS_CANCEL_BUTTON", hasCancelButton);
        if (optionalArgs != null) { // 可选的额外载体
            arguments.putBundle("ARG_OPTIONAL_ARGS", optionalArgs);
        }
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        String title = arguments.getString("ARG_TITLE"); // can be null
        String prompt = arguments.getString("ARG_PROMPT");
        // The default of true applies only when the key is absent, and newInstance always writes
        // it.
        boolean hasCancelButton = arguments.getBoolean("ARG_HAS_CANCEL_BUTTON", true);
        String positive = arguments.getString("ARG_POSITIVE_BUTTON");
        // A null label falls back to fixed text, here for the positive button and below likewise
        // for the negative one.
        if (positive == null) {
            positive = "确定";
        }
        String negative = arguments.getString("ARG_NEGATIVE_BUTTON");
        if (negative == null) {
            negative = "取消";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(prompt).setPositiveButton(positive, this);

        // The negative button appears only when the dialog is cancelable and a cancel button was
        // requested; when cancelable is false there is none, whatever hasCancelButton says.
        if (cancelable && hasCancelButton) {
            builder.setNegativeButton(negative, this);
        }
        return builder.create();
    }

    /**
     * Resolved on every call rather than stored, so it follows the current target fragment and
     * activity, and returns null when neither implements PromptListener.
     */
    protected PromptListener getListener() {
        Fragment targetFragment = getTargetFragment();
        PromptListener listener;
        if (targetFragment instanceof PromptListener) {
            listener = (PromptListener) targetFragment;
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof PromptListener) {
                listener = (PromptListener) activity;
            } else {
                listener = null;
            }
        }
        return listener;
    }

    /**
     * Returns null when newInstance was given no optional Bundle.
     */
    public Bundle getOptionalArgs() {
        return getArguments().getBundle("ARG_OPTIONAL_ARGS");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal comes first, so a click always closes the dialog even when no listener is
        // found.
        dismiss();
        PromptListener listener = getListener();
        if (listener != null) {
            listener.onPromptClicked(this, which);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to true when the key is absent; setCancelable decides whether back press or an
        // outside touch can close the dialog.
        cancelable = getArguments().getBoolean("ARG_CANCELABLE", true);
        setCancelable(cancelable);
    }

    public interface PromptListener {
        void onPromptClicked(PromptDialogFragment dialog, int which);
    }

}
