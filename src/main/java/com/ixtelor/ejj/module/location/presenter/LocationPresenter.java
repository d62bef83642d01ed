/*
 * Runs a map-based place picker: an AMap view with a marker pinned at its centre, a list of nearby
 * places around the current pick, and a keyword search list. initAdapter builds both lists and
 * then initMap wires the map, so it must run before anything else. The first location fix adds the
 * marker and attaches the camera listener. From then on, each time the camera stops, the map
 * centre is reverse-geocoded into markerAddress, and getData reloads the nearby list with that
 * address listed first. Picking a list item moves the camera with the listener detached. doSubmit
 * returns markerAddress to the calling activity.
 */
package com.ixtelor.ejj.module.location.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.DecelerateInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.Address;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.location.adapter.LocationRecyclerAdapter;
import com.ixtelor.ejj.module.location.view.ILocationView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * markerAddress is the single current pick: reverse geocoding, list taps and doSubmit all read or
 * replace it. currentPage is shared between getData or loadData and refreshData.
 */
public class LocationPresenter implements ILocationPresenter, BaseData {
    private ILocationView locationView;
    private LocationRecyclerAdapter addressAdapter;
    private LocationRecyclerAdapter searchAdapter;
    /**
     * Wraps addressAdapter; the view receives this wrapper for the nearby list but the plain
     * searchAdapter for search results.
     */
    private LRecyclerViewAdapter rvAdapter;
    private List<Address> addressList;
    private List<Address> searchList;

    /**
     * Page of the nearby search last requested. getData resets it to 1 and loadData increments it;
     * refreshData clears the list only when it is 1 or less.
     */
    private int currentPage;

    private String tipsNullData;
    private String tipsNullDataSearch;
    private int resNullData;

    /**
     * Null until the first location fix; every use checks for null.
     */
    private Marker marker;
    /**
     * Built on the first bounce and reused by every later one.
     */
    private ValueAnimator animMarker;
    /**
     * Attached only from callbacks, and detached while the camera moves programmatically.
     */
    private AMap.OnCameraChangeListener onCameraChangeListener;
    /**
     * Newest move callback; onCancel compares against it to learn whether a newer move has
     * replaced it.
     */
    private AMap.CancelableCallback moveCallback;
    private BitmapDescriptor markerBitmapDescriptor;

    private GeocodeSearch geocodeSearch;
    /**
     * Address at the map centre or the last tapped item; it feeds the nearby search, the top list
     * row and the submitted result.
     */
    private Address markerAddress;
    /**
     * Coordinates of the last location fix, without a name; only doLocation reads it.
     */
    private Address locationAddress;
    /**
     * City code from the last reverse geocode, used to scope keyword searches.
     */
    private String cityCode;

    /**
     * Only stores the view and reads resources. Lists, adapters and the map are created later in
     * initAdapter, which the watcher's doSearch depends on.
     */
    public LocationPresenter(ILocationView view) {
        locationView = view;

        BaseActivity activity = locationView.getBaseActivity();

        resNullData = R.mipmap.icon_null_data;

        /* 初始化文本 */
        tipsNullData = activity.getString(R.string.null_data_content);
        tipsNullDataSearch = activity.getString(R.string.tips_null_data_search);
    }

    /**
     * Each call returns a new watcher that reacts on every edit. Empty text hides the results
     * panel; any other text starts a search with no progress dialog. In both cases the cancel
     * button state follows the input.
     */
    @Override
    public TextWatcher getSearchTextWatcher() {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // doCancelSearch clears the text, and that edit lands here, so cancelling also
                // hides the results.
                if (s.length() <= 0) {
                    locationView.refreshSearchVisible(false);
                } else {
                    doSearch(false);
                }
                refreshCancelState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Visibility and enabled state of the cancel button both follow whether the input holds text.
     * It is re-run after edits, after setup and after every nearby list refresh.
     */
    private void refreshCancelState(){
        boolean isEmptyInput = BaseUtils.isEmptyString(locationView.getSearchInputView().getText().toString());
        locationView.refreshCancelSearchVisible(!isEmptyInput);
        locationView.refreshCancelSearchEnable(!isEmptyInput);
    }

    /**
     * Required setup call: creates both lists and adapters, hands them to the view, then
     * initializes the map. Map callbacks end in refreshData, which uses addressList and
     * addressAdapter, so these must exist first.
     */
    @Override
    public void initAdapter() {
        BaseActivity activity = locationView.getBaseActivity();

        addressList = new ArrayList<>();
        addressAdapter = new LocationRecyclerAdapter(activity, addressList);
        RecyclerViewHelper.getInstance().setItemClickListener(addressAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                int position = ((LocationRecyclerAdapter.ViewHolder) holder).getRealPosition();
                Address temp = addressAdapter.getItem(position);
                // false: the camera moves and the selection mark changes, but the nearby list
                // keeps its items.
                doSelectedAddress(temp, false);
            }
        });

        /* 使用第三方提供的RecyclerView的适配器，包裹原始适配器的功能，方便适配多种列表 */
        rvAdapter = new LRecyclerViewAdapter(addressAdapter);
        addressAdapter.setRvAdapter(rvAdapter);

        searchList = new ArrayList<>();
        searchAdapter = new LocationRecyclerAdapter(activity, searchList);
        RecyclerViewHelper.getInstance().setItemClickListener(searchAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                int position = ((LocationRecyclerAdapter.ViewHolder) holder).getRealPosition();
                Address temp = searchAdapter.getItem(position);
                // true: a searched place is probably not in the nearby list, so the list is
                // reloaded around it, with it as the first, selected row.
                doSelectedAddress(temp, true);

                // The input text stays, so the cancel button remains visible after the panel
                // closes.
                locationView.refreshSearchVisible(false);
            }
        });

        locationView.setAdapter(rvAdapter, searchAdapter);

        // Runs after the adapters exist because map and geocode callbacks write into them.
        initMap();

        refreshCancelState();
    }

    /**
     * @param isSearch 是否因查询而选择的地址
     */
    private void doSelectedAddress(Address address, boolean isSearch) {
        // 刷新选择状态
        for (Address temp : addressList) {
            temp.setSelected(BaseUtils.equalsObject(temp, address, false));
        }
        addressAdapter.notifyDataSetChanged();

        markerAddress = address;
        // 移动地图视角
        moveToAddress(address);
        // 刷新周边地址
        if (isSearch) {
            getData();
        }
    }

    /**
     * 移动地图视角到指定地址
     */
    private void moveToAddress(Address address) {
        // The camera-change listener is detached and reattached around this move.
        Address.Location location = address.getLocation();
        final MapView map_content = locationView.getMapView();
        final AMap aMap = map_content.getMap();
        LatLng latLng = new LatLng(location.getLat(), location.getLng());
        // 防止移动过程触发“地图移动结束”，造成定位点震动
        aMap.setOnCameraChangeListener(null);
        moveCallback = new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // 等待一定时间再添加“地图移动结束”监听
                map_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // It is reattached 100 ms after the move ends, so the final camera-change
                        // event of this animation is still ignored.
                        aMap.setOnCameraChangeListener(onCameraChangeListener);
                    }
                }, 100);
            }

            @Override
            public void onCancel() {
                // A touch or another camera move cancels the animation. A newer move from here
                // reattaches the listener itself, so only the latest move reattaches it on cancel.
                if (moveCallback == this) {
                    aMap.setOnCameraChangeListener(onCameraChangeListener);
                }
            }
        };
        // changeLatLng moves only the target, so the zoom the user chose stays.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), moveCallback);

        if (marker != null) {
            // The marker jumps straight to the destination instead of following the animation.
            marker.setPosition(latLng);
        }
    }

    /**
     * 初始化地图与定位
     */
    private void initMap() {
        final BaseActivity activity = locationView.getBaseActivity();
        final MapView map_content = locationView.getMapView();
        final AMap aMap = map_content.getMap();
        final UiSettings aMapUiSettings = aMap.getUiSettings();
        // 设置初始缩放级别
        aMap.animateCamera(CameraUpdateFactory.zoomTo(16));
        /*
         * 设置为true表示启动显示定位蓝点，默认是false，若为false，则不会初始化定位、地理编码等（会影响获取定位地址）
         */
        aMap.setMyLocationEnabled(true);
        /*
         * 地图标准、卫星、导航等显示模式，默认为AMap.MAP_TYPE_NORMAL普通地图模式
         */
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // 设置是否显示定位按钮
        aMapUiSettings.setMyLocationButtonEnabled(false);
        // 设置是否显示缩放按钮
        aMapUiSettings.setZoomControlsEnabled(false);
        // 设置是否可旋转
        aMapUiSettings.setRotateGesturesEnabled(false);
        // 设置是否可倾斜
        aMapUiSettings.setTiltGesturesEnabled(false);
        // 设置是否以地图中心点进行手势缩放
        aMapUiSettings.setGestureScaleByMapCenter(true);
        // 修改定位样式与定位结果回调监听
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 定位一次，且将视角移动到地图中心点
        myLocationStyle.myLocationType(1);
        // Transparent fill for the accuracy circle around the location dot.
        myLocationStyle.radiusFillColor(activity.getResColor(R.color.transparent));
        aMap.setMyLocationStyle(myLocationStyle);
        /*
         * 定位结果回调
         */
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // A null fix only shows a toast. No marker is added and the camera listener is
                // never attached, so panning has no effect until a fix arrives.
                if (location != null) {
                    // 设置定位地址
                    setLocationAddress(location);
                    // 添加定位点
                    addLocatedMarker(new LatLng(location.getLatitude(), location.getLongitude()));
                    // 防止移动过程触发“地图移动结束”，造成定位点震动
                    map_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            aMap.setOnCameraChangeListener(onCameraChangeListener);
                        }
                    }, 100);
                } else {
                    ToastHelper.getInstance().showShort(R.string.tips_location_error);
                }
            }
        });
        // 地图移动结束监听
        onCameraChangeListener = new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Reverse-geocodes the map centre where the camera stopped, within radius 50. The
                // answer arrives asynchronously in onRegeocodeSearched.
                LatLng latLng = cameraPosition.target;
                LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
                RegeocodeQuery query = new RegeocodeQuery(point, 50, "autonavi");
                geocodeSearch.getFromLocationAsyn(query);
                // 移动结束动画
                if (marker != null) {
                    // The bounce needs the marker, which exists only after a location fix.
                    animMarker();
                }
            }
        };
        // 获取地理编码
        geocodeSearch = new GeocodeSearch(activity);
        // 根据经纬度获取地址监听
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // On success, markerAddress becomes the geocoded centre, the marker is set to the
                // queried point, and the nearby list reloads from page 1. A null result keeps the
                // previous pick.
                if (regeocodeResult != null) {
                    // 设置标记点地址
                    setMarkerAddress(regeocodeResult);
                    // 只修改标记点位置，不改变地图视图
                    if (marker != null) {
                        LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
                        marker.setPosition(new LatLng(point.getLatitude(), point.getLongitude()));
                    }
                    // 刷新地址列表
                    getData();
                } else {
                    ToastHelper.getInstance().showShort(R.string.tips_location_error);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Forward geocoding is not requested anywhere here; this callback only logs.
                LogUtil.i("onGeocodeSearched：" + geocodeResult);
            }
        });
        // Shown right away; the success or error feedback comes later from the location callback.
        ToastHelper.getInstance().showShort(R.string.tips_location_loading);
    }

    /**
     * 设置定位地址
     */
    private void setLocationAddress(Location location) {
        Address address = new Address();
        address.setLocation(new Address.Location(location.getLatitude(), location.getLongitude()));

        locationAddress = address;
    }

    /**
     * 设置标记点地址
     */
    private void setMarkerAddress(RegeocodeResult regeocodeResult) {
        Address address = new Address();

        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        String formatAddress = regeocodeAddress.getFormatAddress();
        String province = regeocodeAddress.getProvince();
        String city = regeocodeAddress.getCity();
        String district = regeocodeAddress.getDistrict();
        String township = regeocodeAddress.getTownship();
        String neighborhood = regeocodeAddress.getNeighborhood();
        String building = regeocodeAddress.getBuilding();
        String streetNumber = regeocodeAddress.getStreetNumber();
        String cityCode = regeocodeAddress.getCityCode();
        String adCode = regeocodeAddress.getAdCode();
        String townCode = regeocodeAddress.getTowncode();

        LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();

        String name = building;
        if (BaseUtils.isEmptyString(name)) {
            name = formatAddress.replace(province, "").replace(city, "").replace(district, "");
        }
        String detail = formatAddress.replace(name, "");
        address.setName(name);
        address.setDetail(detail);
        address.setLocation(new Address.Location(point.getLatitude(), point.getLongitude()));

        markerAddress = address;
        // The local cityCode shadows the field, hence this.
        this.cityCode = cityCode;
    }

    /**
     * 添加地图定位点
     */
    private void addLocatedMarker(LatLng latLng) {
        MapView map_content = locationView.getMapView();
        AMap aMap = map_content.getMap();

        markerBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.rc_ext_location_marker);

        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(markerBitmapDescriptor);
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(markerOptions);
        // Pins the marker to the centre pixel of the map view, for example (540, 400) for a
        // 1080x800 view.
        marker.setPositionByPixels(map_content.getWidth() / 2, map_content.getHeight() / 2);
    }

    /**
     * marker移动后弹跳
     */
    private void animMarker() {
        if (animMarker != null) {
            animMarker.start();
            return;
        }

        final MapView map_content = locationView.getMapView();

        animMarker = ValueAnimator.ofFloat(map_content.getHeight() / 2, map_content.getHeight() / 2 - 30);
        animMarker.setInterpolator(new DecelerateInterpolator());
        animMarker.setDuration(150);
        animMarker.setRepeatCount(1);
        animMarker.setRepeatMode(ValueAnimator.REVERSE);
        animMarker.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // x is re-read from the current width on every frame; y is the animated value
                // rounded to whole pixels.
                marker.setPositionByPixels(map_content.getWidth() / 2, Math.round(value));
            }
        });
        animMarker.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Puts the stored icon back once the bounce ends.
                marker.setIcon(markerBitmapDescriptor);
            }
        });

        animMarker.start();
    }

    @Override
    public void autoRefreshData() {
        locationView.showProgress();

        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    @Override
    public void loadMoreData() {
        loadData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        if (markerAddress == null) {
            return;
        }
        Address.Location location = markerAddress.getLocation();
        if (location == null) {
            return;
        }

        BaseActivity activity = locationView.getBaseActivity();

        double longitude, latitude;
        longitude = location.getLng();
        latitude = location.getLat();

        if (latitude == 0 || longitude == 0) {
            ToastHelper.getInstance().showShort(R.string.tips_location_error);
        } else {
            // An empty keyword and an empty city, so the results come only from the categories,
            // which are joined by "|".
            PoiSearch.Query query = new PoiSearch.Query("", "汽车服务|汽车销售|汽车维修|摩托车服务"
                    + "|餐饮服务|购物服务|生活服务|"
                    + "体育休闲服务|医疗保健服务|住宿服务|风景名胜"
                    + "|商务住宅|政府机构及社会团体|科教文化服务|"
                    + "交通设施服务|金融保险服务|公司企业|道路附属设施"
                    + "|地名地址信息|公共设施", "");
            query.setPageSize(20);
            // Reset before the request so that refreshData clears the list and puts the pick at
            // the top.
            currentPage = 1;
            query.setPageNum(currentPage);
            PoiSearch poiSearch = new PoiSearch(activity, query);

            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 6000));//设置周边搜索的中心点以及区域
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    refreshData(poiResult);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }
            });
            // Asynchronous; the result goes to refreshData.
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (markerAddress == null) {
            return;
        }
        Address.Location location = markerAddress.getLocation();
        if (location == null) {
            return;
        }

        BaseActivity activity = locationView.getBaseActivity();

        double longitude, latitude;
        longitude = location.getLng();
        latitude = location.getLat();

        if (latitude != 0 && longitude != 0) {
            PoiSearch.Query query = new PoiSearch.Query("", "汽车服务|汽车销售|汽车维修|摩托车服务"
                    + "|餐饮服务|购物服务|生活服务|"
                    + "体育休闲服务|医疗保健服务|住宿服务|风景名胜"
                    + "|商务住宅|政府机构及社会团体|科教文化服务|"
                    + "交通设施服务|金融保险服务|公司企业|道路附属设施"
                    + "|地名地址信息|公共设施", "");
            query.setPageSize(20);
            currentPage++;
            query.setPageNum(currentPage);
            PoiSearch poiSearch = new PoiSearch(activity, query);

            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 6000));//设置周边搜索的中心点以及区域
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    refreshData(poiResult);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }
            });
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * For page 1 or lower, the list is cleared, scrolled to the top and started with markerAddress
     * marked selected. Then each returned place is appended, so page 1 holds up to 21 rows. A null
     * result adds nothing: only the pick row remains on page 1, and the list is unchanged on later
     * pages.
     */
    private void refreshData(PoiResult poiResult) {
        if (currentPage <= 1) {
            // 返回顶部
            locationView.scrollToTop();

            addressList.clear();
            // 添加本次选项,默认选中
            markerAddress.setSelected(true);
            addressList.add(markerAddress);
        }

        if (poiResult != null) {
            ArrayList<PoiItem> poiItemList = poiResult.getPois();
            for (PoiItem poiItem : poiItemList) {
                addressList.add(getAddress(poiItem));
            }
        }
        addressAdapter.notifyDataSetChanged();
        refreshCancelState();

        locationView.loadSuccess();
    }

    /**
     * Maps a place's title to the name, its snippet to the detail, and copies its point.
     */
    private Address getAddress(PoiItem poiItem) {
        Address address = new Address();
        LatLonPoint point = poiItem.getLatLonPoint();
        address.setName(poiItem.getTitle());
        address.setDetail(poiItem.getSnippet());
        address.setLocation(new Address.Location(point.getLatitude(), point.getLongitude()));
        return address;
    }

    /**
     * 查询地址
     *
     * @param isNeedShowProgress 是否需要显示进度框
     */
    @Override
    public void doSearch(boolean isNeedShowProgress) {
        BaseActivity activity = locationView.getBaseActivity();

        if (isNeedShowProgress) {
            locationView.showProgress();
        }

        final String keyword = locationView.getSearchInputView().getText().toString();
        searchAdapter.setKeyword(keyword);
        String searchCityCode = cityCode;
        if (BaseUtils.isEmptyString(cityCode)) {
            searchCityCode = "010";
        }
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", searchCityCode);
        query.setPageSize(20);
        query.setPageNum(1);

        PoiSearch poiSearch = new PoiSearch(activity, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Dismissed even when the result is dropped below.
                locationView.dismissProgress();
                // Drops results for a keyword that is no longer in the input. Example: typing "a"
                // then "ab" sends two searches; if the "a" reply arrives after the input reads
                // "ab", it is ignored.
                if (!keyword.equals(locationView.getSearchInputView().getText().toString())) {
                    return;
                }

                // Each accepted result replaces the whole search list.
                searchList.clear();

                if (poiResult != null) {
                    ArrayList<PoiItem> poiItemList = poiResult.getPois();
                    for (PoiItem poiItem : poiItemList) {
                        searchList.add(getAddress(poiItem));
                    }
                }
                searchAdapter.notifyDataSetChanged();
                locationView.refreshSearchVisible(true);
                // 空数据显示
                refreshNullDataSearch();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * 刷新空数据--查询
     */
    private void refreshNullDataSearch() {
        if (BaseUtils.isEmptyList(searchList)) {
            locationView.showError(resNullData, tipsNullDataSearch);
        } else {
            locationView.dismissError();
        }
    }

    @Override
    public void doCancelSearch() {
        locationView.getSearchInputView().setText(null);
    }

    @Override
    public void doLocation() {
        if (locationAddress == null) {
            return;
        }
        Address.Location location = locationAddress.getLocation();
        if (location == null) {
            return;
        }
        MapView map_content = locationView.getMapView();
        AMap aMap = map_content.getMap();
        LatLng latLng = new LatLng(location.getLat(), location.getLng());
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
        if (marker != null) {
            marker.setPosition(latLng);
        }
    }

    @Override
    public void doSubmit() {
        if (markerAddress == null) {
            return;
        }
        Address.Location location = markerAddress.getLocation();
        if (location == null) {
            return;
        }
        BaseActivity activity = locationView.getBaseActivity();

        MapView map_content = locationView.getMapView();
        AMap aMap = map_content.getMap();

        double locationLat = location.getLat();
        double locationLng = location.getLng();

        String addressName = markerAddress.getName();
        String addressDetail = markerAddress.getDetail();
        String addressFull;
        // Avoids repeating the name: name "Tower" with detail "Road 5 Tower" gives "Road 5 Tower",
        // while name "Road 5" with detail "ProvCityDist" gives "ProvCityDistRoad 5".
        if (addressDetail.endsWith(addressName)) {
            addressFull = addressDetail;
        } else {
            addressFull = addressDetail + addressName;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putDouble("LocationLat", locationLat);
        bundle.putDouble("LocationLng", locationLng);
        bundle.putFloat("LocationZoom", aMap.getCameraPosition().zoom);
        bundle.putString("LocationAddressName", addressName);
        bundle.putString("LocationAddressDetail", addressDetail);
        bundle.putString("LocationAddressFull", addressFull);
        bundle.putString("LocationThumbnail", getMapUrl(locationLat, locationLng));
        intent.putExtra("Bundle", bundle);
        activity.setResult(-1, intent);
        activity.finish();
    }

    /**
     * Builds a static map request with longitude before latitude, zoom 16 and a marker at that
     * same point.
     */
    private String getMapUrl(double latitude, double longitude) {
        return "http://restapi.amap.com/v3/staticmap?location=" + longitude + "," + latitude +
                "&zoom=16&scale=2&size=408*240&markers=mid,,A:" + longitude + "," + latitude +
                "&key=YOUR_AMAP_KEY";
    }
}
