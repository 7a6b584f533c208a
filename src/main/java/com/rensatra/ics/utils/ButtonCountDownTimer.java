package com.rensatra.ics.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.rensatra.ics.ic.R;

/**
 * The resend countdown of a "get verification code" button: while it runs the button is
 * disabled and shows the seconds left; at the end it is enabled again with its first text.
 */
public class ButtonCountDownTimer extends CountDownTimer {

    private final TextView button;
    private final CharSequence originalText;

    /**
     * @param button          the button (or text) to count down on
     * @param seconds         length of the countdown
     * @param intervalSeconds tick interval
     */
    public ButtonCountDownTimer(TextView button, long seconds, long intervalSeconds) {
        // Seconds become milliseconds: 60 and 1 give 60000 ms ticking every 1000 ms.
        super(seconds * 1000L, intervalSeconds * 1000L);
        this.button = button;
        // The text at construction is what onFinish restores, so set the label before building the
        // timer.
        this.originalText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Rounds up: 59001 ms left shows 60, and 1 ms shows 1, never 0.
        button.setText(button.getContext().getString(R.string.countdown_seconds,
                (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(originalText);
    }
}
