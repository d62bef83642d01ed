/*
 * Stand-in for AMap search's com.amap.api.services.geocoder.RegeocodeQuery: a reverse-geocode
 * request for a point. Written from LocationPresenter's and IMSearchLocationActivity's calls.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;
    final float radius;
    final String latLonType;

    /**
     * @param radius     在该半径（米）内找建筑
     * @param latLonType 坐标类型，GeocodeSearch.AMAP
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
