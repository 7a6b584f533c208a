/*
 * Shows an AMap map centred on the device's own location, with a toggle that turns the location
 * layer on or off and a back button. The activity is both the map's LocationSource and the
 * location client's listener. activate creates and starts a high-accuracy AMapLocationClient,
 * onLocationChanged passes each good fix to the map's listener and moves the camera, and
 * deactivate stops and releases the client. onCreate runs the same enable, style and UI steps as
 * the toggle's on branch, and each lifecycle callback is forwarded to the MapView.
 */
package com.rensatra.ics.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.zcw.togglebutton.ToggleButton;

public class LocationActivity extends BaseActivity implements AMapLocationListener, LocationSource {

    private MapView mapView;
    private AMap aMap;
    //定位需要的数据
    LocationSource.OnLocationChangedListener locationListener;
    AMapLocationClient locationClient;
    AMapLocationClientOption locationOption;
    private MyLocationStyle locationStyle;
    private ToggleButton toggleButton;
    private ImageView backBtn;
    private UiSettings uiSettings;

    /**
     * 启动页面
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LocationActivity.class));
    }

    /**
     * 初始化页面控件
     */
    private void initViews(Bundle bundle) {
        mapView = (MapView) findViewById(R.id.location_map_view);

        // The MapView must get onCreate with the saved bundle before getMap is called.
        mapView.onCreate(bundle);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        toggleButton = (ToggleButton) findViewById(R.id.toggle_btn);
        // The toggle starts on, which matches onCreate turning the location layer on straight
        // away.
        toggleButton.setToggleOn();
        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isChecked) {
                if (isChecked) {
                    enableMyLocation();

                    setupLocationStyle();

                    configureUiSettings();
                } else {
                    // Turning the toggle off only disables the location layer; the style and UI
                    // settings stay as they were set.
                    aMap.setMyLocationEnabled(false);
                }
            }
        });

        backBtn = (ImageView) findViewById(R.id.image_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void configureUiSettings() {
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setScaleControlsEnabled(true);
    }

    private void enableMyLocation() {
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        // setupLocationStyle gives MyLocationStyle the same type value 1.
        aMap.setMyLocationType(1);
    }

    /**
     * 定位蓝点的样式配置
     */
    private void setupLocationStyle() {
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(1);
        // An alpha of 0 makes the stroke and the radius fill fully transparent, so only the
        // location marker is drawn.
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        aMap.setMyLocationStyle(locationStyle);
        // Enables the location layer again after the style is set, and also turns on the traffic
        // layer.
        aMap.setMyLocationEnabled(true);
        aMap.setTrafficEnabled(true);
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any callback that arrives after
        // deactivation.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Resetting the client to null lets a later activate build and start a new client.
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点

                // Moves the camera to the fix at zoom 17, tilt 30 and bearing 0, so the map
                // re-centres on every update.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()),17,30,0));
                aMap.moveCamera(cameraUpdate);

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationListener = listener;
        // If activate is called while a client already exists, only the listener is replaced and
        // no second client is started.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationOption.setInterval(10 * 1000L);
            // The mode and the 10 * 1000L interval (10,000 ms, one fix every 10 seconds) are set
            // before the options are applied, so the client starts with them.
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        // initViews must run first, because it assigns aMap, which the next three calls use.
        initViews(savedInstanceState);

        enableMyLocation();

        setupLocationStyle();

        configureUiSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Null if location was never started or was already released in deactivate().
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state into the same bundle that initViews later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);

    }
}
