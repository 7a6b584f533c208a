// Stand-in for Hikvision's MCR SDK playback request (media gateway address and recording URL).
// The video device SDK is not rebuilt: a plain value holder.
package com.hik.mcrsdk.rtsp;

public class PlaybackInfo {
    private String magIp;
    private int magPort;
    private String playbackUrl;

    public void setMagIp(String magIp) {
        this.magIp = magIp;
    }

    public void setMagPort(int magPort) {
        this.magPort = magPort;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }
}
