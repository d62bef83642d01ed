/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocationClientOption: the options of an
 * AMapLocationClient. Written from IMSearchLocationActivity's calls and from those of the AMap 3dmap
 * MapView, which locates through AMapLocationClient for its my-location layer.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** 低功耗：仅网络 */
        Battery_Saving,
        /** 仅设备：GPS */
        Device_Sensors,
        /** 高精度：GPS 与网络 */
        Hight_Accuracy
    }

    /** 连续定位的默认间隔，毫秒 */
    static final long DEFAULT_INTERVAL = 2000L;

    boolean onceLocation;
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    long interval = DEFAULT_INTERVAL;
    boolean needAddress = true;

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

    /**
     * @param interval 连续定位的间隔，毫秒
     */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * @param needAddress false 表示定位结果不带地址
     */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }
}
