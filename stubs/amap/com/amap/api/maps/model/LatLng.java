// Stand-in for the AMap (高德) map/location SDK (com.amap.api 3dmap + location), whose served
// artifacts can't run here (native map engine, device location). Only the members LocationActivity
// calls; it draws no map and reports no location fix.
package com.amap.api.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
