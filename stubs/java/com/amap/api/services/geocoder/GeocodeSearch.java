/*
 * Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeSearch: AMap's servers cannot
 * be had, so this small working replacement reverse-geocodes on the place file
 * (stubs/res/raw/amap_places.json): the region (province, city, district, township, codes) and
 * street number are those of the nearest place (a city that is also a province gets an empty
 * city, as IMSearchLocationActivity's concatenation expects); the building is that place if it
 * lies within the query's radius, and the neighbourhood the nearest residential place within it.
 * The answer comes on the main looper. Written from LocationPresenter's and
 * IMSearchLocationActivity's calls.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.List;

public class GeocodeSearch {

    /** 高德坐标（GCJ-02） */
    public static final String AMAP = "autonavi";
    /** 回调结果码：成功 */
    static final int CODE_SUCCESS = 1000;
    /** 回调结果码：无结果 */
    static final int CODE_NO_RESULT = 1901;
    /** 住宅区所属类型 */
    private static final String TYPE_RESIDENTIAL = "商务住宅;住宅区";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 逆地理编码（异步），结果回调 onRegeocodeSearched。
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RegeocodeAddress address = query == null || query.getPoint() == null ? null : regeocode(query);
                if (listener != null) {
                    if (address == null) {
                        listener.onRegeocodeSearched(null, CODE_NO_RESULT);
                    } else {
                        listener.onRegeocodeSearched(new RegeocodeResult(query, address), CODE_SUCCESS);
                    }
                }
            }
        });
    }

    private RegeocodeAddress regeocode(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        List<PlaceData.Place> places = PlaceData.getPlaces(context);
        PlaceData.Place nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        PlaceData.Place residential = null;
        double residentialDistance = Double.MAX_VALUE;
        for (PlaceData.Place place : places) {
            double distance = place.distanceTo(point);
            if (distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
            if (place.type.startsWith(TYPE_RESIDENTIAL) && distance <= query.radius && distance < residentialDistance) {
                residential = place;
                residentialDistance = distance;
            }
        }
        if (nearest == null) {
            return null;
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.province = nearest.province;
        // 直辖市的城市名为空，省名即城市名
        address.city = nearest.city.equals(nearest.province) ? "" : nearest.city;
        address.district = nearest.district;
        address.township = nearest.township;
        address.cityCode = nearest.cityCode;
        address.adCode = nearest.adCode;
        address.towncode = nearest.townCode;
        address.streetNumber = nearest.getAddress();
        address.building = nearestDistance <= query.radius ? nearest.name : "";
        address.neighborhood = residential != null ? residential.name : "";
        StringBuilder format = new StringBuilder(address.province);
        format.append(address.city).append(address.district).append(address.township)
                .append(address.streetNumber).append(address.building);
        address.formatAddress = format.toString();
        return address;
    }
}
