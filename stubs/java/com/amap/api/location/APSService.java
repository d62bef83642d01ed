/*
 * Stand-in for AMap location's com.amap.api.location.APSService, the location SDK's service. The
 * AMap 3dmap MapView locates through AMapLocationClient only when the manifest declares this
 * service; the stand-in client does its work itself, so the service only answers that it cannot
 * be bound.
 */
package com.amap.api.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class APSService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
