/*
 * Declares the calls a location-sharing screen offers its presenter. They let the presenter
 * install the nearby-list and search-result adapters, report load outcomes and whether more pages
 * exist, and switch between map and search modes. They also toggle the cancel-search control,
 * scroll the list to the top, and hand out the search field and map view.
 */
package com.ixtelor.ejj.module.location.view;

import com.amap.api.maps.MapView;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.location.adapter.LocationRecyclerAdapter;

/**
 * 描述    地址分享
 */

public interface ILocationView extends IBaseView {
    public void setAdapter(LRecyclerViewAdapter adapterLocation, LocationRecyclerAdapter adapterSearch);

    public void loadSuccess();

    public void refreshLoadMoreState(boolean hasMoreData);

    public void loadFailure(String mRefreshDate, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);

    public void refreshCancelSearchVisible(boolean isVisible);

    public void refreshCancelSearchEnable(boolean isEnable);

    public void refreshSearchVisible(boolean isSearch);

    public void scrollToTop();

    public CleanEditText getSearchInputView();

    public MapView getMapView();
}
