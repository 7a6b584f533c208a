// Stand-in for Hikvision's PlayM4 player library (org.MediaPlayer.PlayM4.Player, a native video
// decoder). The video device SDK is not rebuilt: this plain stand-in lets the app's code run.
// There is no decoder, so no player port is ever handed out: getPort() answers -1 (which the
// callers treat as "player unavailable"), every call on a port fails (false / -1), and
// getLastError reports ERROR_NOT_AVAILABLE.
package org.MediaPlayer.PlayM4;

import android.view.SurfaceHolder;

public class Player {

    /** The error code every call reports: the player library is not present. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static final Player INSTANCE = new Player();

    private Player() {
    }

    public static Player getInstance() {
        return INSTANCE;
    }

    /** Reserves a player port; -1 means none is available. */
    public int getPort() {
        return -1;
    }

    public boolean freePort(int port) {
        return false;
    }

    public boolean setStreamOpenMode(int port, int mode) {
        return false;
    }

    public boolean openStream(int port, byte[] header, int headerSize, int bufferSize) {
        return false;
    }

    public boolean closeStream(int port) {
        return false;
    }

    public boolean openFile(int port, String path) {
        return false;
    }

    public boolean closeFile(int port) {
        return false;
    }

    public boolean inputData(int port, byte[] data, int length) {
        return false;
    }

    public boolean setVideoWindow(int port, int regionNum, SurfaceHolder holder) {
        return false;
    }

    public boolean play(int port, SurfaceHolder holder) {
        return false;
    }

    public boolean stop(int port) {
        return false;
    }

    /** pause 1 pauses, 0 resumes. */
    public boolean pause(int port, int pause) {
        return false;
    }

    public boolean fast(int port) {
        return false;
    }

    public boolean slow(int port) {
        return false;
    }

    public boolean playSound(int port) {
        return false;
    }

    public boolean stopSound() {
        return false;
    }

    public boolean setHardDecode(int port, int decodeMode) {
        return false;
    }

    public boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB callback) {
        return false;
    }

    public boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB callback) {
        return false;
    }

    public boolean setFileRefCB(int port, PlayerCallBack.PlayerFileRefCB callback) {
        return false;
    }

    public boolean setDisplayRegion(int port, int regionNum, MPRect srcRect, SurfaceHolder holder, int enable) {
        return false;
    }

    public boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        return false;
    }

    public boolean getJPEG(int port, byte[] buffer, int bufferSize, MPInteger jpegSize) {
        return false;
    }

    public boolean getSystemTime(int port, MPSystemTime systemTime) {
        return false;
    }

    /** Played time in seconds, -1 on failure. */
    public int getPlayedTime(int port) {
        return -1;
    }

    /** Total time of the opened file in seconds, -1 on failure. */
    public long getFileTime(int port) {
        return -1;
    }

    /** Frame count of the opened file, -1 on failure. */
    public int getFileTotalFrames(int port) {
        return -1;
    }

    public boolean setCurrentFrameNum(int port, int frameNum) {
        return false;
    }

    public int getLastError(int port) {
        return ERROR_NOT_AVAILABLE;
    }

    /** An int the player fills in (out parameter). */
    public static class MPInteger {
        public int value;
    }

    /** A rectangle in pixels. */
    public static class MPRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /** The time stamp of the frame being shown. */
    public static class MPSystemTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
    }
}
