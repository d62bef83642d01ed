/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocation: one fix delivered by
 * AMapLocationClient, an android.location.Location (the map's my-location layer takes it as one)
 * with the error code and the address of the point. Written from IMSearchLocationActivity's calls
 * and from those of the AMap 3dmap MapView, which turns it into its own location type.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** 定位成功 */
    static final int LOCATION_SUCCESS = 0;
    /** 定位类型：GPS */
    static final int LOCATION_TYPE_GPS = 1;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String cityCode;
    private String poiName;
    private String address;
    private int locationType;
    private String country;
    private String province;
    private String city;
    private String district;
    private String adCode;
    private String road;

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

    /**
     * @return 定位类型，1 表示 GPS
     */
    public int getLocationType() {
        return locationType;
    }

    void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    /**
     * @return 定位失败时的详细说明，成功时与 getErrorInfo 相同
     */
    public String getLocationDetail() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    void setDistrict(String district) {
        this.district = district;
    }

    /**
     * @return 区县的行政区划编码
     */
    public String getAdCode() {
        return adCode;
    }

    void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    /**
     * @return 街道名
     */
    public String getRoad() {
        return road;
    }

    void setRoad(String road) {
        this.road = road;
    }
}
