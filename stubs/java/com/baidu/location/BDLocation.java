/*
 * Stand-in for Baidu location's com.baidu.location.BDLocation: one fix delivered by LocationClient.
 * Written from CommunitySearchPresenter's calls.
 */
package com.baidu.location;

public class BDLocation {

    /** 定位类型：GPS 定位结果 */
    public static final int TypeGpsLocation = 61;
    /** 定位类型：离线定位结果 */
    public static final int TypeOffLineLocation = 66;
    /** 定位类型：网络定位结果 */
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String coorType;
    private final int locType;

    BDLocation(double latitude, double longitude, float radius, String coorType, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.coorType = coorType;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * @return 定位精度，米
     */
    public float getRadius() {
        return radius;
    }

    /**
     * @return 坐标类型：gcj02 或 bd09ll
     */
    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return locType;
    }
}
