// Stand-in for a class of Hikvision's VMS (video platform) SDK that is missing from the
// decompiled sources: the "Params" part of the platform's control-center reply (XML, read with
// simple-xml through ControlUnitBody). The video device SDK is not rebuilt; the SDK's code only
// hands it on, so the bean reads no field and skips the elements inside it.
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Root;

@Root(strict = false)
public class RootCtrlCenter {
}
