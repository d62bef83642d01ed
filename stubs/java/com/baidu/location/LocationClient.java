/*
 * Stand-in for Baidu location's com.baidu.location.LocationClient: a GPS device cannot be had, so
 * this plain stand-in reports the position given by the settings in
 * stubs/res/values/location_values.xml (GCJ-02; converted to BD-09 when the option asks for
 * bd09ll). After start() the fix is delivered on the main looper, once, or every scan span
 * (>= 1000 ms) until stop(). Written from CommunitySearchPresenter's calls.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String TAG = "LocationClient";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        Log.i(TAG, "start: " + option);
        started = true;
        mainHandler.post(deliver);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    private BDLocation currentLocation() {
        double lat = Double.parseDouble(setting("location_latitude"));
        double lng = Double.parseDouble(setting("location_longitude"));
        float radius = Float.parseFloat(setting("location_accuracy"));
        String coorType = option.coorType;
        if ("bd09ll".equals(coorType)) {
            // GCJ-02 → BD-09
            double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * Math.PI * 3000.0 / 180.0);
            lng = z * Math.cos(theta) + 0.0065;
            lat = z * Math.sin(theta) + 0.006;
        } else {
            coorType = "gcj02";
        }
        return new BDLocation(lat, lng, radius, coorType, BDLocation.TypeGpsLocation);
    }

    private String setting(String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return context.getString(id);
    }
}
