// Stand-in for the AMap (高德) map/location SDK (com.amap.api 3dmap + location), whose served
// artifacts can't run here (native map engine, device location). Only the members LocationActivity
// calls; it draws no map and reports no location fix.
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
