// Stand-in for Hikvision's MCR SDK talk audio callback (the device's audio as PCM). The video
// device SDK is not rebuilt: the plain callback interface the app implements; the stand-in never
// calls it.
package com.hik.mcrsdk.talk;

public interface TalkPCMDataLister {
    void onTalkPCMDataListener(byte[] data, int length, long userData);
}
