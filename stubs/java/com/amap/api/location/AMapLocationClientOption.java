/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocationClientOption: the options of an
 * AMapLocationClient. Written from IMSearchLocationActivity's calls.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** 高精度：GPS 与网络 */
        Hight_Accuracy
    }

    /** 连续定位的默认间隔，毫秒 */
    static final long DEFAULT_INTERVAL = 2000L;

    boolean onceLocation;
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    /**
     * @param onceLocation true 表示只定位一次
     */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }
}
