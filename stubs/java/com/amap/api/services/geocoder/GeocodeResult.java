/*
 * Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeResult (the result of an
 * address-to-point search). The app only receives it in OnGeocodeSearchListener.onGeocodeSearched
 * and starts no such search, so the type has no members.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
