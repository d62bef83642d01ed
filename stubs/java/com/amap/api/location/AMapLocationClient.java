/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocationClient: a GPS device cannot be
 * had, so this plain stand-in reports the position and address given by the settings in
 * stubs/res/values/location_values.xml. After startLocation() the fix is delivered on the main
 * looper, once (setOnceLocation(true)) or at the set interval (two seconds unless setInterval says
 * otherwise) until stopLocation(). A setting that is missing or not a number gives a fix with an
 * error code instead. Written from IMSearchLocationActivity's calls and from those of the AMap
 * 3dmap MapView (its my-location layer uses this client when the manifest declares APSService).
 */
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AMapLocationClient {

    private static final String TAG = "AMapLocationClient";
    /** 定位失败：取不到定位结果 */
    private static final int ERROR_NO_LOCATION = 4;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = currentLocation();
            if (option.onceLocation) {
                started = false;
            } else {
                mainHandler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        Log.i(TAG, "startLocation: once=" + option.onceLocation + " mode=" + option.locationMode);
        started = true;
        mainHandler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        try {
            location.setLatitude(Double.parseDouble(setting("location_latitude")));
            location.setLongitude(Double.parseDouble(setting("location_longitude")));
            location.setAccuracy(Float.parseFloat(setting("location_accuracy")));
        } catch (RuntimeException e) {
            location.setErrorCode(ERROR_NO_LOCATION);
            location.setErrorInfo("定位失败：未设置有效的位置 " + e.getMessage());
            return location;
        }
        location.setTime(System.currentTimeMillis());
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        location.setCityCode(setting("location_city_code"));
        if (option.needAddress) {
            location.setCountry(setting("location_country"));
            location.setProvince(setting("location_province"));
            location.setCity(setting("location_city"));
            location.setDistrict(setting("location_district"));
            location.setAdCode(setting("location_ad_code"));
            location.setRoad(setting("location_road"));
            location.setPoiName(setting("location_poi_name"));
            location.setAddress(setting("location_address"));
        }
        return location;
    }

    private String setting(String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return context.getString(id);
    }
}
