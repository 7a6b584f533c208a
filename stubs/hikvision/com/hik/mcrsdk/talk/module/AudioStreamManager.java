// Stand-in for Hikvision's MCR SDK audio module (microphone capture and speaker playback for the
// intercom). The video device SDK is not rebuilt: this plain stand-in lets the app's code run.
// It records nothing and plays nothing: startGather and startPlay fail.
package com.hik.mcrsdk.talk.module;

public class AudioStreamManager {

    private static final AudioStreamManager INSTANCE = new AudioStreamManager();

    private AudioCallBack callBack;

    private AudioStreamManager() {
    }

    public static AudioStreamManager getInstance() {
        return INSTANCE;
    }

    /** Receives the captured microphone audio. */
    public void setCallBack(AudioCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean startGather(GatherParams params) {
        return false;
    }

    public void stopGather() {
    }

    public boolean startPlay(GatherParams params) {
        return false;
    }

    public void stopPlay() {
    }

    /** Audio (PCM) to play; dropped. */
    public void inputPCMData(byte[] data, int length) {
    }

    /** Captured microphone audio as PCM. */
    public interface AudioCallBack {
        void onPCMData(byte[] data, int length);
    }
}
