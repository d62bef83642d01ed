/*
 * Stand-in for AMap search's com.amap.api.services.poisearch.PoiSearch: AMap's servers cannot be
 * had, so this small working replacement searches the place file (stubs/res/raw/amap_places.json).
 * A place matches when its name, address or type holds the keyword (an empty keyword matches all),
 * its type falls under one of the "|"-separated categories (none given: all), and, with a bound,
 * it lies within the radius. A city (city code, adcode or name) keeps to that city when city limit
 * is on and otherwise puts its places first. With a bound, results are sorted by distance unless
 * the bound says not to. Pages count from 1 (a page number below 1 is the first page). The answer
 * comes on the main looper. Written from LocationPresenter's and IMSearchLocationActivity's calls.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /** 回调结果码：成功 */
    private static final int CODE_SUCCESS = 1000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /**
     * 查询条件。
     */
    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private boolean cityLimit;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * @param keyword  关键字，空表示不限
         * @param category 类型，多个用 "|" 分隔，空表示不限
         * @param city     城市编码、区划编码或城市名，空表示全国
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.category = category == null ? "" : category.trim();
            this.city = city == null ? "" : city.trim();
        }

        /**
         * @param cityLimit true 表示只返回该城市的结果
         */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * @param pageNum 页码，从 1 开始
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * 周边搜索范围：以 center 为圆心、radius 米为半径的圆。
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        /**
         * @param distanceSort 是否按距离排序
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean distanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = distanceSort;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 按当前查询条件与页码搜索（异步），结果回调 onPoiSearched。
     */
    public void searchPOIAsyn() {
        // 页码在发出时确定，之后改动查询条件不影响本次结果
        final int pageNum = Math.max(1, query.pageNum);
        final int pageSize = Math.max(1, query.pageSize);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<PlaceData.Place> matches = search();
                int from = Math.min((pageNum - 1) * pageSize, matches.size());
                int to = Math.min(from + pageSize, matches.size());
                ArrayList<PoiItem> page = new ArrayList<>(to - from);
                for (PlaceData.Place place : matches.subList(from, to)) {
                    page.add(place.toPoiItem());
                }
                int pageCount = (matches.size() + pageSize - 1) / pageSize;
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(query, page, pageCount), CODE_SUCCESS);
                }
            }
        });
    }

    private List<PlaceData.Place> search() {
        String[] categories = query.category.length() == 0 ? new String[0] : query.category.split("\\|");
        List<PlaceData.Place> matches = new ArrayList<>();
        for (PlaceData.Place place : PlaceData.getPlaces(context)) {
            if (query.keyword.length() > 0 && !place.name.contains(query.keyword)
                    && !place.getAddress().contains(query.keyword) && !place.type.contains(query.keyword)) {
                continue;
            }
            if (categories.length > 0 && !inCategory(place, categories)) {
                continue;
            }
            if (query.cityLimit && query.city.length() > 0 && !inCity(place)) {
                continue;
            }
            if (bound != null && bound.center != null && place.distanceTo(bound.center) > bound.radius) {
                continue;
            }
            matches.add(place);
        }
        final boolean byDistance = bound != null && bound.center != null && bound.distanceSort;
        final boolean cityFirst = !query.cityLimit && query.city.length() > 0;
        if (byDistance || cityFirst) {
            Collections.sort(matches, new Comparator<PlaceData.Place>() {
                @Override
                public int compare(PlaceData.Place a, PlaceData.Place b) {
                    if (cityFirst) {
                        int byCity = Boolean.compare(!inCity(a), !inCity(b));
                        if (byCity != 0) {
                            return byCity;
                        }
                    }
                    return byDistance ? Double.compare(a.distanceTo(bound.center), b.distanceTo(bound.center)) : 0;
                }
            });
        }
        return matches;
    }

    private boolean inCity(PlaceData.Place place) {
        String city = query.city;
        return city.equals(place.cityCode) || city.equals(place.adCode) || city.equals(place.city)
                || place.city.startsWith(city) || city.equals(place.district);
    }

    private static boolean inCategory(PlaceData.Place place, String[] categories) {
        for (String category : categories) {
            String c = category.trim();
            if (c.length() > 0 && place.type.contains(c)) {
                return true;
            }
        }
        return false;
    }
}
