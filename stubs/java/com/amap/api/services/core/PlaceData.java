/*
 * Part of the AMap search stand-in (com.amap.api.services); no counterpart in AMap's API. AMap's
 * servers cannot be had, so PoiSearch and GeocodeSearch work on the small place file
 * stubs/res/raw/amap_places.json, which this class reads once and measures distances on.
 */
package com.amap.api.services.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the raw resource amap_places once per process, under a lock on the class, into an
 * unmodifiable list of Place records, and measures great-circle distances in metres on a sphere of
 * the equatorial radius. Each Place takes its province, city and city code from the file's top
 * level when its own entry lacks them. A missing or unreadable file throws IllegalStateException.
 */
public final class PlaceData {

    /** 地球半径，米 */
    private static final double EARTH_RADIUS = 6378137.0;

    private static List<Place> places;

    private PlaceData() {
    }

    /**
     * 数据文件中的一个地点。
     */
    public static final class Place {
        public final String id;
        public final String name;
        /** 类型：大类;中类;小类 */
        public final String type;
        public final String province;
        public final String city;
        public final String cityCode;
        public final String district;
        public final String adCode;
        public final String township;
        public final String townCode;
        public final String street;
        public final String number;
        public final double latitude;
        public final double longitude;

        Place(JSONObject root, JSONObject o) throws JSONException {
            id = o.getString("id");
            name = o.getString("name");
            type = o.getString("type");
            province = o.optString("province", root.getString("province"));
            city = o.optString("city", root.getString("city"));
            cityCode = o.optString("citycode", root.getString("citycode"));
            district = o.getString("district");
            adCode = o.getString("adcode");
            township = o.getString("township");
            townCode = o.getString("towncode");
            street = o.getString("street");
            number = o.getString("number");
            latitude = o.getDouble("lat");
            longitude = o.getDouble("lng");
        }

        /**
         * @return 街道门牌地址（不含省市区）
         */
        public String getAddress() {
            return street + number;
        }

        /**
         * @return 与 point 的距离，米
         */
        public double distanceTo(LatLonPoint point) {
            return distance(latitude, longitude, point.getLatitude(), point.getLongitude());
        }

        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, new LatLonPoint(latitude, longitude), name, getAddress());
            item.setProvinceName(province);
            item.setCityName(city);
            item.setAdName(district);
            return item;
        }
    }

    /**
     * @return 全部地点，按数据文件中的顺序
     */
    public static synchronized List<Place> getPlaces(Context context) {
        if (places == null) {
            places = Collections.unmodifiableList(load(context));
        }
        return places;
    }

    /**
     * 两点间的球面距离（米）。
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static List<Place> load(Context context) {
        int id = context.getResources().getIdentifier("amap_places", "raw", context.getPackageName());
        if (id == 0) {
            throw new IllegalStateException("raw/amap_places is missing");
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONObject root = new JSONObject(new String(out.toByteArray(), "UTF-8"));
            JSONArray array = root.getJSONArray("places");
            List<Place> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(new Place(root, array.getJSONObject(i)));
            }
            return list;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("raw/amap_places cannot be read", e);
        }
    }
}
