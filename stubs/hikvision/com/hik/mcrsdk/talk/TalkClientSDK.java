// Stand-in for Hikvision's MCR SDK two-way audio (intercom) client (com.hik.mcrsdk.talk). The
// video device SDK is not rebuilt: this plain stand-in lets the app's code run. There is no talk
// service, so login and startTalk fail, no audio is sent or received, and getErrorCode reports
// ERROR_NOT_AVAILABLE.
package com.hik.mcrsdk.talk;

public class TalkClientSDK {

    /** The error code every call reports: the talk library is not present. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static final TalkClientSDK INSTANCE = new TalkClientSDK();

    private TalkErrorListener errorListener;
    private TalkPCMDataLister pcmDataListener;

    private TalkClientSDK() {
    }

    public static TalkClientSDK getInstance() {
        return INSTANCE;
    }

    public boolean addTalkErrorListener(TalkErrorListener listener) {
        this.errorListener = listener;
        return true;
    }

    public boolean addTalkPCMDataLister(TalkPCMDataLister listener) {
        this.pcmDataListener = listener;
        return true;
    }

    /** Logs in to the media gateway's talk service; fails, there is none. */
    public boolean login(SDKTalkLoginInfo loginInfo, long timeout) {
        return false;
    }

    public void logout() {
    }

    /** Opens the talk channel to the device; fails, there is none. */
    public boolean startTalk(SDKTalkCallInfo callInfo) {
        return false;
    }

    public void stopTalk() {
    }

    /** Sends captured microphone audio (PCM) to the device; dropped. */
    public void inputAudioData(byte[] data, int length) {
    }

    /** The device's audio encode type; -1 when unknown (no talk channel). */
    public int getDeviceEncodeType() {
        return -1;
    }

    public int getErrorCode() {
        return ERROR_NOT_AVAILABLE;
    }
}
