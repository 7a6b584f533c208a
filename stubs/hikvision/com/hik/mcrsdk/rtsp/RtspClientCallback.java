// Stand-in for Hikvision's MCR SDK RTSP client callback. The video device SDK is not rebuilt:
// this is the plain callback interface the app implements; the stand-in client never calls it.
package com.hik.mcrsdk.rtsp;

public interface RtspClientCallback {
    /** Stream data: dataType 1 is the stream header, other types are stream packets. */
    void onDataCallBack(int handle, int dataType, byte[] data, int length, int frameType, int timeStamp, int frameId);

    /** A client event, e.g. 258 when the connection broke. */
    void onMessageCallBack(int handle, int msgType, int param1, int param2, int param3);
}
