/*
 * Stand-in for AMap search's com.amap.api.services.poisearch.PoiResult: one page of a POI search,
 * with the query it answers (the same object, so callers can drop pages of an older query).
 * Written from LocationPresenter's and IMSearchLocationActivity's calls.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {

    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final int pageCount;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, int pageCount) {
        this.query = query;
        this.pois = pois;
        this.pageCount = pageCount;
    }

    /**
     * @return 按当前每页条数计的总页数
     */
    public int getPageCount() {
        return pageCount;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    /**
     * @return 本页的地点
     */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
