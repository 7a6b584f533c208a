// Stand-in for a class of Hikvision's VMS (video platform) SDK that is missing from the
// decompiled sources: what a recording playback needs (view, stream URL, credentials, time span).
// The video device SDK is not rebuilt; a plain value holder with the fields the SDK's code uses
// (including its spelling "passwrod").
package com.hikvision.sdk.net.bean;

import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.ABS_TIME;

public class PlayBackParams {
    public SurfaceView surfaceView;
    public String url;
    public String name;
    public String passwrod;
    public ABS_TIME startTime;
    public ABS_TIME endTime;
}
