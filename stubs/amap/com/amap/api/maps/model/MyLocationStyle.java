// Stand-in for the AMap (高德) map/location SDK (com.amap.api 3dmap + location), whose served
// artifacts can't run here (native map engine, device location). Only the members LocationActivity
// calls; it draws no map and reports no location fix.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private int myLocationType;
    private int strokeColor;
    private int radiusFillColor;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }
}
