package com.rensatra.ics.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rensatra.ics.ui.activity.AudioRecordingActivity;

import java.io.Serializable;

/**
 * Starts screens. A screen that serves several purposes reads its purpose from the "type" extra
 * and the object it works on from the "object" extra.
 */
public class ActivityNavigator {

    private ActivityNavigator() {
    }

    private static void launch(Context context, Intent intent) {
        // Starting from a context that is not an Activity, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> target) {
        launch(context, new Intent(context, target));
    }

    /** Starts the screen with its purpose in the "type" extra. */
    public static void startActivity(Context context, String type, Class<?> target) {
        Intent intent = new Intent(context, target);
        // Receiving screens read these extras by the exact keys "type" and "object".
        intent.putExtra("type", type);
        launch(context, intent);
    }

    /** Starts the screen with its purpose ("type") and the object it works on ("object"). */
    public static void startActivity(Context context, String type, Serializable object, Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.putExtra("type", type);
        intent.putExtra("object", object);
        launch(context, intent);
    }

    /** Starts the screen for a result (context must be an Activity). */
    public static void startForResult(Context context, Class<?> target, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, target), requestCode);
    }

    /**
     * Opens the audio recorder with the recordings made so far ("audio_data"); it returns the
     * new list under the same key for requestCode.
     */
    public static void startRecorder(Context context, Object[] recorders, int requestCode) {
        // context must be an Activity; anything else throws ClassCastException at the cast below.
        Intent intent = new Intent(context, AudioRecordingActivity.class);
        // An array goes through the Serializable overload, so every element must be Serializable.
        intent.putExtra("audio_data", recorders);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
