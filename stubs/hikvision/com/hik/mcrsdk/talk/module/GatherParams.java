// Stand-in for Hikvision's MCR SDK audio format (sample rate, channels, bits per sample) for
// capture and playback. The video device SDK is not rebuilt: a plain value holder.
package com.hik.mcrsdk.talk.module;

public class GatherParams {
    private int sampleRate;
    private int channels;
    private int bitPerSample;

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setBitPerSample(int bitPerSample) {
        this.bitPerSample = bitPerSample;
    }
}
