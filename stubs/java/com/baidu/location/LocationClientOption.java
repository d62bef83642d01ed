/*
 * Stand-in for Baidu location's com.baidu.location.LocationClientOption: the options of a
 * LocationClient. The stand-in acts on the coordinate type and the scan span; the others are kept
 * as given. Written from CommunitySearchPresenter's calls.
 */
package com.baidu.location;

public class LocationClientOption {

    /**
     * This stub declares only Hight_Accuracy; Baidu's LocationMode also offers Battery_Saving and
     * Device_Sensors.
     */
    public enum LocationMode {
        /** 高精度：GPS 与网络 */
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    /** 坐标类型，默认 gcj02 */
    String coorType = "gcj02";
    /** 定位间隔（毫秒），小于 1000 表示只定位一次 */
    int scanSpan;
    boolean openGps;
    boolean locationNotify;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException;
    int wifiCacheTimeOut;
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setWifiCacheTimeOut(int wifiCacheTimeOut) {
        this.wifiCacheTimeOut = wifiCacheTimeOut;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    @Override
    public String toString() {
        return "mode=" + locationMode + " coorType=" + coorType + " scanSpan=" + scanSpan + " openGps=" + openGps
                + " locationNotify=" + locationNotify + " ignoreKillProcess=" + ignoreKillProcess
                + " ignoreCacheException=" + ignoreCacheException + " wifiCacheTimeOut=" + wifiCacheTimeOut
                + " enableSimulateGps=" + enableSimulateGps;
    }
}
