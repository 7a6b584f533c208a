package com.rensatra.ics.utils.viewUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.TimePicker;

import com.rensatra.ics.ui.view.SettingItemView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import common.base.app.callback.OnOptionSelectedListener;
import common.base.core.manager.AppHolder;

/**
 * Pickers shown as dialogs: a list of options, or a time of day.
 * <p>
 * Results go to a listener, to a Handler (message what {@link #WHAT_OPTION} with the Integer
 * index, what {@link #WHAT_TIME} with the Long time in epoch milliseconds), or straight into a
 * SettingItemView's hint.
 */
public class OptionPicker {

    /** Message what of a picked option; obj is the Integer index. */
    public static final int WHAT_OPTION = 2;

    /** Message what of a picked time; obj is the Long epoch milliseconds. */
    public static final int WHAT_TIME = 23;

    private OptionPicker() {
    }

    private static void showList(Context context, List<String> options,
                                 final OnOptionSelectedListener listener) {
        // A null context or list shows nothing and never calls the listener. An empty list shows a
        // dialog with no items.
        if (context == null || options == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(options.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onOptionSelected(which);
                    }
                })
                .show();
    }

    /** Lists the options on the current screen; the listener gets the picked index. */
    public static void show(List<String> options, OnOptionSelectedListener listener) {
        // The list is shown on the current activity. If there is none, the null check in showList
        // means nothing is shown.
        Activity current = AppHolder.getInstance().currentActivity();
        showList(current, options, listener);
    }

    /** Lists the options; the handler gets message WHAT_OPTION with the picked index. */
    public static void show(Context context, List<String> options, final Handler handler) {
        showList(context, options, new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position) {
                // The index is boxed, so obj is an Integer.
                Message.obtain(handler, WHAT_OPTION, position).sendToTarget();
            }
        });
    }

    /** Same as show(context, options, handler). */
    public static void showOptions(Context context, List<String> options, Handler handler) {
        show(context, options, handler);
    }

    /** Lists the options; the picked one becomes the item's hint. */
    public static void show(Context context, final List<String> options, final SettingItemView target) {
        showList(context, options, new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position) {
                // The choice is kept only as the item's hint text.
                target.setHint(options.get(position));
            }
        });
    }

    /**
     * Picks a time of day (today, or tomorrow when the time has passed): it is shown as the
     * item's hint and sent to the handler as message WHAT_TIME.
     */
    public static void showTimePicker(Context context, final SettingItemView target, final Handler handler) {
        // "now" is taken when the dialog opens, not when the time is picked. Because seconds are
        // zeroed, opening at 09:30:20 and picking 09:30 gives tomorrow.
        final Calendar now = Calendar.getInstance();
        // The 24-hour dialog starts at the current hour and minute.
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar picked = Calendar.getInstance();
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                picked.set(Calendar.SECOND, 0);
                picked.set(Calendar.MILLISECOND, 0);
                if (picked.before(now)) {
                    picked.add(Calendar.DAY_OF_MONTH, 1);
                }
                // With a fixed locale the text looks the same whatever the device language.
                target.setHint(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                        .format(picked.getTime()));
                // The message is sent after the hint has been set.
                Message.obtain(handler, WHAT_TIME, picked.getTimeInMillis()).sendToTarget();
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }
}
