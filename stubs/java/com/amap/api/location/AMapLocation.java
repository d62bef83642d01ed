/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocation: one fix delivered by
 * AMapLocationClient, an android.location.Location (the map's my-location layer takes it as one)
 * with the error code and the address of the point. Written from IMSearchLocationActivity's calls.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** 定位成功 */
    static final int LOCATION_SUCCESS = 0;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String cityCode;
    private String poiName;
    private String address;

    AMapLocation(String provider) {
        super(provider);
    }

    /**
     * @return 0 表示定位成功
     */
    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCityCode() {
        return cityCode;
    }

    void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPoiName() {
        return poiName;
    }

    void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
