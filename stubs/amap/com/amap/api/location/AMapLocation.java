// Stand-in for the AMap (高德) map/location SDK (com.amap.api 3dmap + location), whose served
// artifacts can't run here (native map engine, device location). Only the members LocationActivity
// calls; it draws no map and reports no location fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
