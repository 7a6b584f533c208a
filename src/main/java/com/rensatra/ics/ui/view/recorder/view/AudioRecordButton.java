package com.rensatra.ics.ui.view.recorder.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.util.UUID;

/**
 * The "hold to talk" button of the voice note screen. Pressing it starts recording from the
 * microphone into a file in the app's cache; releasing it stops and hands the length in seconds
 * and the file path to the {@link FinishRecordListener}. Sliding the finger up off the button and
 * releasing cancels the note, and a note shorter than a second is dropped; both delete the file.
 * While the button is not clickable, a press does nothing.
 */
public class AudioRecordButton extends Button {

    private static final float MIN_SECONDS = 1f;
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";

    private FinishRecordListener finishRecordListener;
    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    private boolean recording;
    private boolean wantToCancel;

    public interface FinishRecordListener {
        void onFinished(float seconds, String filePath);
    }

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setAudioFinishRecorderListener(FinishRecordListener listener) {
        this.finishRecordListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means a press neither records nor changes the text.
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset so a cancel from the previous gesture does not carry over.
                wantToCancel = false;
                startRecording();
                // If startRecording failed, recording stays false and the text stays normal.
                setText(recording ? TEXT_RECORDING : TEXT_NORMAL);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Sliding above the button switches to "release to cancel".
                    wantToCancel = event.getY() < -getHeight() / 2f;
                    setText(wantToCancel ? TEXT_CANCEL : TEXT_RECORDING);
                }
                return true;
            case MotionEvent.ACTION_UP:
                finishRecording(wantToCancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken away by a parent always discards the note.
                finishRecording(true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecording() {
        File dir = new File(getContext().getCacheDir(), "audio");
        // Without the cache directory nothing is recorded, and the later release only resets the
        // text.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        audioFile = new File(dir, UUID.randomUUID().toString() + ".amr");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, file, prepare, start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Set only after start succeeds, so finishRecording never stops a recorder that did
            // not start.
            startTime = SystemClock.elapsedRealtime();
            recording = true;
        } catch (Exception e) {
            // Without a microphone or the permission nothing is recorded.
            releaseRecorder();
            deleteFile();
        }
    }

    private void finishRecording(boolean cancel) {
        // The text is reset even when nothing was recording.
        setText(TEXT_NORMAL);
        if (!recording) {
            return;
        }
        recording = false;
        // Example: held for 800 ms gives 0.8 seconds, below MIN_SECONDS, so the file is deleted.
        float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when no audio was captured.
            stopped = false;
        }
        // The recorder is released on every path, whether stop succeeded or not.
        releaseRecorder();
        if (cancel || !stopped || seconds < MIN_SECONDS) {
            deleteFile();
            return;
        }
        if (finishRecordListener != null) {
            // Only a kept note reaches the listener; the button never deletes a file it has handed
            // over.
            finishRecordListener.onFinished(seconds, audioFile.getAbsolutePath());
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void deleteFile() {
        if (audioFile != null && audioFile.exists()) {
            audioFile.delete();
        }
    }
}
