package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 录音: a recorded audio file and its length in seconds.
 */
public class Recorder implements Serializable {
    /**
     * The length in seconds is a float, so fractions of a second are kept.
     */
    private float time;
    private String filePathString;

    public Recorder(float time, String filePathString) {
        this.time = time;
        this.filePathString = filePathString;
    }

    public float getTime() {
        return time;
    }

    public String getFilePathString() {
        return filePathString;
    }
}
