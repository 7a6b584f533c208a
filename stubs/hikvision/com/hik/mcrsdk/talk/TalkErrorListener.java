// Stand-in for Hikvision's MCR SDK talk error callback. The video device SDK is not rebuilt: the
// plain callback interface the app implements; the stand-in never calls it.
package com.hik.mcrsdk.talk;

public interface TalkErrorListener {
    void onTalkErrorListener(int errorCode, String describe, long userData);
}
