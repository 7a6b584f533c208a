// Stand-in for Hikvision's MCR SDK RTSP client (com.hik.mcrsdk.rtsp.RtspClient, a native stream
// client for the video platform). The video device SDK is not rebuilt: this plain stand-in lets
// the app's code run. No client engine is ever created (handle -1, which the callers treat as a
// failure), every call on a handle fails, no playback URL is made (""), and getLastError reports
// ERROR_NOT_AVAILABLE.
package com.hik.mcrsdk.rtsp;

public class RtspClient {

    /** The error code every call reports: the RTSP client library is not present. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static final RtspClient INSTANCE = new RtspClient();

    private RtspClient() {
    }

    public static RtspClient getInstance() {
        return INSTANCE;
    }

    /** Creates a client engine delivering stream data to callback; -1 when none is created. */
    public int createRtspClientEngine(RtspClientCallback callback, int transMethod) {
        return -1;
    }

    public boolean releaseRtspClientEngineer(int handle) {
        return false;
    }

    public boolean startRtspProc(int handle, String url, String userName, String password) {
        return false;
    }

    public boolean stopRtspProc(int handle) {
        return false;
    }

    public boolean playbackByTime(int handle, String url, String userName, String password,
                                  ABS_TIME startTime, ABS_TIME endTime) {
        return false;
    }

    public boolean playbackFast(int handle) {
        return false;
    }

    public boolean playbackSlow(int handle) {
        return false;
    }

    public boolean pause(int handle) {
        return false;
    }

    public boolean resume(int handle) {
        return false;
    }

    /** The RTSP URL for a recording on the media gateway; "" when none can be made. */
    public String generatePlaybackUrl(PlaybackInfo playbackInfo) {
        return "";
    }

    public int getLastError() {
        return ERROR_NOT_AVAILABLE;
    }
}
