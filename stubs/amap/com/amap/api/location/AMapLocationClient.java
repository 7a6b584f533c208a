// Stand-in for the AMap (高德) map/location SDK (com.amap.api 3dmap + location), whose served
// artifacts can't run here (native map engine, device location). Only the members LocationActivity
// calls; it draws no map and reports no location fix.
package com.amap.api.location;

import android.content.Context;

/** No device location here: starting never delivers a fix to the listener. */
public class AMapLocationClient {

    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
