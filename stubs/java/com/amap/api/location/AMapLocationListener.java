/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocationListener: receives the fixes of an
 * AMapLocationClient. Written from IMSearchLocationActivity's implementation.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
