/*
 * Stand-in for AMap search's com.amap.api.services.geocoder.RegeocodeAddress: the address of a
 * point, as GeocodeSearch works it out from the nearest place of the place file. Unlike AMap's
 * class, getStreetNumber returns the street and number as a String, which is what
 * LocationPresenter reads. Written from LocationPresenter's and IMSearchLocationActivity's calls.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    String formatAddress = "";
    String province = "";
    String city = "";
    String district = "";
    String township = "";
    String neighborhood = "";
    String building = "";
    String streetNumber = "";
    String cityCode = "";
    String adCode = "";
    String towncode = "";

    RegeocodeAddress() {
    }

    /**
     * @return 完整地址：省市区、乡镇街道、门牌、建筑
     */
    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * @return 乡镇（街道办）
     */
    public String getTownship() {
        return township;
    }

    /**
     * @return 社区（住宅区）名，附近没有时为空
     */
    public String getNeighborhood() {
        return neighborhood;
    }

    /**
     * @return 建筑名，查询半径内没有地点时为空
     */
    public String getBuilding() {
        return building;
    }

    /**
     * @return 街道与门牌，如 "阜通东大街6号"
     */
    public String getStreetNumber() {
        return streetNumber;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getTowncode() {
        return towncode;
    }
}
