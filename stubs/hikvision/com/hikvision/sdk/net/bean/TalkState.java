// Stand-in for a class of Hikvision's VMS (video platform) SDK that is missing from the
// decompiled sources: the state of the two-way audio (intercom) session. The video device SDK is
// not rebuilt; a plain enum with the states the SDK's own code uses.
package com.hikvision.sdk.net.bean;

public enum TalkState {
    stoped,
    starting,
    started,
    stoping
}
