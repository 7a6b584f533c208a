// Stand-in for a class of Hikvision's VMS (video platform) SDK that is missing from the
// decompiled sources: the "Params" part of the platform's auth-token reply (JSON, read with Gson
// through AuthTokenParser). The video device SDK is not rebuilt; a plain bean with the one field
// the SDK's code reads.
package com.hikvision.sdk.net.bean;

public class AuthToken {

    /** The token to put into a stream URL; empty or absent when none was issued. */
    private String Token;

    public String getToken() {
        return Token;
    }
}
