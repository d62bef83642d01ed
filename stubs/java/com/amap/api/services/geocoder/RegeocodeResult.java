/*
 * Stand-in for AMap search's com.amap.api.services.geocoder.RegeocodeResult: a reverse-geocode
 * answer with the request it answers. Written from LocationPresenter's and
 * IMSearchLocationActivity's calls.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeQuery query;
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }
}
