/*
 * Lets the user pick a location and hands it back to the calling screen as the activity result.
 * The flow runs as follows. A single high-accuracy fix from the AMap location client moves the
 * camera. Each camera stop that an item click did not cause reverse-geocodes the map centre, and
 * that in turn runs a nearby POI search whose pages fill the half-screen list. Typing a keyword
 * and pressing search instead fills the full-screen list. Picking a row from that list copies it
 * into the half list and returns to map mode. Shared fields carry the selected point, the address
 * strings, the current query and its page, and flags that tell the callbacks which list a result
 * belongs to and whether a camera move came from a click.
 */
package com.ixtelor.ejj.module.im.location;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.PermissionHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.location.view.adapter.IMSearchLocationAdapter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 发送位置页面
 */
public class IMSearchLocationActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    /**
     * Row index used by the submit fallback when no point has been chosen yet; it is the row that
     * each new half-list page selects.
     */
    private static final int DEFAULT_SELECT_POSITION = 0;
    @BindView(R.id.map)
    com.amap.api.maps.MapView mapView;//地图控件
    @BindView(R.id.edt_search)
    CleanEditText edt_search;
    @BindView(R.id.layout_cancel_search)
    TextView layout_cancel_search;
    @BindView(R.id.ll_root_lrv)
    LinearLayout llRootLrv;
    @BindView(R.id.lrv_half)
    LRecyclerView lrvHalf;
    @BindView(R.id.lrv_full)
    LRecyclerView lrvFull;

    private AMap aMap;//地图控制器对象
    private OnLocationChangedListener mListener;//定位监听
    private AMapLocationClient mLocationClient;//定位发起端
    private AMapLocationClientOption mLocationOption;//定位参数
    private Marker locationMarker;//屏幕中心marker
    /**
     * Point that submit returns. It is set by a location fix or a row click, and submit uses it
     * ahead of the list fallback whenever it is non-null.
     */
    private LatLng curLatlng;//当前位置坐标点
    private String inputSearchKey;//搜索关键词
    private String currCityCode;//当前城市
    /**
     * Skips the reverse-geocode after a camera stop while set; onCameraChangeFinish clears it
     * after every stop.
     */
    private boolean isInputKeySearch;//输入搜索标识变量
    /**
     * Set just before a row click moves the camera so that the resulting camera stop does not
     * replace the list the user just chose from; it is cleared on that stop.
     */
    private boolean isItemClickAction;//item点击动作标识变量
    private String addressName;//当前位置标题
    private String addressDetail;//当前位置地址
    private String addressFull;//当前位置完整地址

    private IMSearchLocationAdapter lrvHalfAdapter;//地址列表适配器
    private List<PoiItem> resultData;
    private List<PoiItem> poiItems;// poi数据
    private PoiResult poiResult; // poi返回的结果
    /**
     * Page of the current query. Both lists share it because only one query is live at a time, and
     * doSearchQuery resets it to 0.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Kept so onPoiSearched can drop results whose query is not the latest one, and so load-more
     * can change its page number.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private GeocodeSearch geoCoderSearch;//坐标核心类
    /**
     * Centre of the nearby POI search and reverse-geocode. It follows the camera target, or the
     * location fix.
     */
    private LatLonPoint searchLatlonPoint;//以某点为中心搜索的经纬度
    /**
     * Icon and text for the empty/failed search view; both are filled in initView.
     */
    private int resNullData;
    private String tipsNullData;

    private IMSearchLocationAdapter lrvFullAdapter;//搜索全屏列表适配器
    /**
     * Keyword for the POI query. It is empty unless a keyword search is active, and resetSearch
     * puts it back to empty.
     */
    private String searchKey = "";
    private List<PoiItem> resultDataFull;
    /**
     * Routes POI results to the full-screen list while true and to the half list otherwise.
     */
    private boolean isSearch;
    private List<Tip> autoTips;
    private PoiItem firstItem;
    private boolean isfirstinput = true;
    /**
     * True for a fresh keyword search so updateFullList clears old rows; load-more sets it false
     * so pages append.
     */
    private boolean resetList;

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position != lrvHalfAdapter.getSelectedPosition()) {
                PoiItem poiItem = lrvHalfAdapter.getItem(position);
                curLatlng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                isItemClickAction = true;
                refreshAddressInfo(poiItem);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 16f));
                lrvHalfAdapter.setSelectedPosition(position);
            }
        }
    };

    /**
     * Asks for location permission first and opens the picker only once it is granted; a denial
     * does nothing. The result comes back to the caller's onActivityResult under request code 38
     * with a "Bundle" extra.
     */
    public static void startActivity(final BaseActivity activity) {
        // 判断定位权限
        PermissionHelper.getInstance().requestLocation(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                Intent intent = new Intent(activity, IMSearchLocationActivity.class);
                activity.startActivityForResult(intent, 38);
            }

            @Override
            public void onPermissionsDenied() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_search_location);
        super.setTitleText(getString(R.string.im_title_activity_location));
        super.setLeft1Visibility(true);
        setRight1Visibility(true);
        // Views must be bound before mapView is touched below, because mapView is a bound field.
        ButterKnife.bind(activity);
        // The MapView must get onCreate before init() asks it for the map.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
        // The progress dialog stays up until the first location callback, which dismisses it
        // whether the fix succeeds or fails.
        showProgress(getString(R.string.tips_location_loading));
        initView();
    }

    /**
     * Builds the three address strings from a POI. For example, with province and city both "A",
     * area "B" and snippet "C", detail is "ABC" rather than "AABC". Full then appends the title
     * unless detail already ends with it: title "C" gives full "ABC", and title "D" gives "ABCD".
     */
    private void refreshAddressInfo(PoiItem poiItem) {
        addressName = poiItem.getTitle();
        String provinceName = poiItem.getProvinceName();
        String cityName = poiItem.getCityName();
        if (BaseUtils.equalsString(provinceName, cityName)) {
            addressDetail = cityName + poiItem.getAdName() + poiItem.getSnippet();
        } else {
            addressDetail = provinceName + cityName + poiItem.getAdName() + poiItem.getSnippet();
        }

        if (addressDetail.endsWith(addressName)) {
            addressFull = addressDetail;
        } else {
            addressFull = addressDetail + addressName;
        }
    }

    /**
     * Same title/detail/full rule as the POI version, but it takes the POI name and formatted
     * address straight from the location fix.
     */
    private void refreshAddressInfo(AMapLocation amapLocation) {
        addressName = amapLocation.getPoiName();
        addressDetail = amapLocation.getAddress();
        if (addressDetail.endsWith(addressName)) {
            addressFull = addressDetail;
        } else {
            addressFull = addressDetail + addressName;
        }
    }

    /**
     * 初始化UI对象控件事件等
     */
    private void initView() {
        // Submit stays disabled until a successful fix or a non-empty half-list page enables it.
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = getString(R.string.im_text_location_search_fail);
        getRight1().setText(getString(R.string.submit));
        getRight1().setEnabled(false);
        getRight1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //地址打包返回
                if (curLatlng != null) {
                    // A chosen point is returned with the current camera zoom, the three address
                    // strings and a static-map thumbnail URL built from the same coordinates.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("LocationLat", curLatlng.latitude);
                    bundle.putDouble("LocationLng", curLatlng.longitude);
                    bundle.putFloat("LocationZoom", aMap.getCameraPosition().zoom);
                    bundle.putString("LocationAddressName", addressName);
                    bundle.putString("LocationAddressDetail", addressDetail);
                    bundle.putString("LocationAddressFull", addressFull);
                    bundle.putString("LocationThumbnail", getMapUrl(curLatlng.latitude, curLatlng.longitude));
                    intent.putExtra("Bundle", bundle);
                    setResult(RESULT_OK, intent);
                    IMSearchLocationActivity.this.finish();
                } else if (lrvHalfAdapter != null && !BaseUtils.isEmptyList(lrvHalfAdapter.getList()) && lrvHalfAdapter.getList().get(DEFAULT_SELECT_POSITION) != null) {
                    PoiItem item = lrvHalfAdapter.getList().get(DEFAULT_SELECT_POSITION);
                    double lat = item.getLatLonPoint().getLatitude();
                    double lon = item.getLatLonPoint().getLongitude();
                    refreshAddressInfo(item);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("LocationLat", lat);
                    bundle.putDouble("LocationLng", lon);
                    bundle.putFloat("LocationZoom", aMap.getCameraPosition().zoom);
                    bundle.putString("LocationAddressName", addressName);
                    bundle.putString("LocationAddressDetail", addressDetail);
                    bundle.putString("LocationAddressFull", addressFull);
                    bundle.putString("LocationThumbnail", getMapUrl(lat, lon));
                    intent.putExtra("Bundle", bundle);
                    setResult(RESULT_OK, intent);
                    IMSearchLocationActivity.this.finish();
                }
            }
        });
        initAndSetAdapter();
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel button shows only while the box has text, so resetSearch's
                // setText(null) hides it again.
                layout_cancel_search.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action with non-empty text starts a keyword search.
                // Submit is disabled until the user picks a row from the results.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && edt_search.length() > 0) {
                    searchKey = edt_search.getText().toString().trim();
                    isSearch = true;
                    resetList = true;
                    getRight1().setEnabled(false);
                    llRootLrv.setVisibility(View.VISIBLE);
                    doSearchQuery();
                }
                // Returns true even when nothing was searched, so the editor action is always
                // consumed.
                return true;
            }
        });
        layout_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearch();
            }
        });
        // The reverse-geocoder must exist before the first camera stop calls geoAddress.
        geoCoderSearch = new GeocodeSearch(this);
        geoCoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Leaves keyword mode: clears the text, keyword and flag, and hides both overlay lists, so
     * later POI results go to the half list again.
     */
    private void resetSearch() {
        dismissError();
        edt_search.setText(null);
        isSearch = false;
        searchKey = "";
        llRootLrv.setVisibility(View.INVISIBLE);
        lrvFull.setVisibility(View.INVISIBLE);
    }

    private void initAndSetAdapter() {
        initHalfAdapter();
        initFullAdapter();
    }

    /**
     * The full-screen list shows keyword results. It is load-more only, and its rows are wrapped
     * by LRecyclerViewAdapter, so clicks use the holder's real position.
     */
    private void initFullAdapter() {
        lrvFull.setHasFixedSize(true);
        lrvFull.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        lrvFull.addItemDecoration(itemDecorationLinear);
        RefreshLoadMoreHelper.getInstance().setStyle(lrvFull);
        lrvFull.setPullRefreshEnabled(false);
        lrvFull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreFull();
            }
        });
        resultDataFull = new ArrayList<PoiItem>();
        lrvFullAdapter = new IMSearchLocationAdapter(this, resultDataFull);
        // Picking a keyword result makes it the current point and moves the camera. It then hands
        // the whole result list to the half list with the same row selected and leaves keyword
        // mode.
        RecyclerViewHelper.getInstance().setItemClickListener(lrvFullAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                IMSearchLocationAdapter.ViewHolder viewHolder = (IMSearchLocationAdapter.ViewHolder) holder;
                // A click on the already selected row changes nothing.
                if (viewHolder.getRealPosition() != lrvFullAdapter.getSelectedPosition()) {
                    PoiItem poiItem = lrvFullAdapter.getItem(viewHolder.getRealPosition());
                    curLatlng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    refreshAddressInfo(poiItem);
                    LatLng curLatlng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    // Set before moveCamera so the camera stop that follows does not
                    // reverse-geocode and overwrite the copied list.
                    isItemClickAction = true;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 16f));
                    lrvFullAdapter.setSelectedPosition(viewHolder.getRealPosition());
                    resultData = lrvFullAdapter.getList();
                    lrvHalfAdapter.setList(resultData);
                    lrvHalfAdapter.setSelectedPosition(lrvFullAdapter.getSelectedPosition());
                    llRootLrv.setVisibility(View.INVISIBLE);
                    lrvFull.setVisibility(View.INVISIBLE);
                    // Submit is enabled here because a point is now chosen.
                    getRight1().setEnabled(true);
                    resetSearch();
                }
            }
        });
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(lrvFullAdapter);
        lrvFullAdapter.setRvAdapter(rvAdapter);
        lrvFull.setAdapter(rvAdapter);
    }

    /**
     * Asks for the next page of the live query; resetList=false makes updateFullList append rather
     * than clear.
     */
    private void loadMoreFull() {
        resetList = false;
        // With getPageCount() 3, pages 0 to 2 exist: from page 1 it loads page 2, and at page 2
        // the test 2 > 2 fails, so the footer switches to "no more".
        if (poiResult.getPageCount() - 1 > currentPage) {
            currentPage++;
            query.setPageNum(currentPage);// 设置查后一页
            poiSearch.searchPOIAsyn();
        } else {
            fullLoadMoreState(false);
        }
    }

    private void fullLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, lrvFull, hasMore);
    }

    /**
     * Half-screen list of places near the map centre. Clicks move the camera to the row without
     * starting a new search.
     */
    private void initHalfAdapter() {
        lrvHalf.setHasFixedSize(true);
        lrvHalf.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        lrvHalf.addItemDecoration(itemDecorationLinear);
        RefreshLoadMoreHelper.getInstance().setStyle(lrvHalf);
        lrvHalf.setPullRefreshEnabled(false);
        lrvHalf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreHalf();
            }
        });
        // The adapter is built around this same list, which updateHalfList clears and refills.
        resultData = new ArrayList<PoiItem>();
        lrvHalfAdapter = new IMSearchLocationAdapter(this, resultData);
        RecyclerViewHelper.getInstance().setItemClickListener(lrvHalfAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                IMSearchLocationAdapter.ViewHolder viewHolder = (IMSearchLocationAdapter.ViewHolder) holder;
                if (viewHolder.getRealPosition() != lrvHalfAdapter.getSelectedPosition()) {
                    PoiItem poiItem = lrvHalfAdapter.getItem(viewHolder.getRealPosition());
                    curLatlng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    refreshAddressInfo(poiItem);
                    LatLng curLatlng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    // Suppresses the reverse-geocode and list refresh on the camera stop that this
                    // move causes.
                    isItemClickAction = true;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 16f));
                    lrvHalfAdapter.setSelectedPosition(viewHolder.getRealPosition());
                }
            }
        });
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(lrvHalfAdapter);
        lrvHalfAdapter.setRvAdapter(rvAdapter);
        lrvHalf.setAdapter(rvAdapter);
    }

    /**
     * 初始化地图
     */
    private void init() {
        // Fetches the map and sets up the location layer once; the listeners below are registered
        // on each call.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();//定位蓝点初始化
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Every camera stop, including a programmatic one, updates the search centre even
                // when no search follows.
                searchLatlonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                // Only a stop that neither a row click nor a key search caused triggers the
                // reverse-geocode, which later runs the nearby POI search, and the marker bounce.
                if (!isItemClickAction && !isInputKeySearch) {
                    geoAddress();
                    startJumpAnimation();
                }
                // Both flags are one-shot: cleared here so the next user pan searches again.
                isInputKeySearch = false;
                isItemClickAction = false;
            }
        });
        // The centre marker can only be placed once the map is loaded, because its screen position
        // comes from the projection.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerInScreenCenter(null);
            }
        });
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this activity as LocationSource makes the map call activate/deactivate,
        // which start and stop the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // LOCATION_TYPE_LOCATE locates once and moves the camera to the fix.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        UiSettings aMapUiSettings = aMap.getUiSettings();
        aMapUiSettings.setMyLocationButtonEnabled(true);
        aMapUiSettings.setZoomControlsEnabled(false);//隐藏放大缩小按钮
        aMapUiSettings.setRotateGesturesEnabled(false);//禁止旋转手势
        aMapUiSettings.setTiltGesturesEnabled(false);//禁止倾斜手势
        //地图控制器设置手势监听中心点位于屏幕中心
        aMapUiSettings.setGestureScaleByMapCenter(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client each time the activity is paused; activate builds
        // a fresh one when it is null.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be null after deactivate in onPause.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * 位置变换回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The progress is dismissed first so it closes on failure too.
        dismissProgress();
        // Ignored after deactivate has cleared mListener, so a late fix after pausing has no
        // effect.
        if (mListener != null && amapLocation != null) {
            // AMap reports success as error code 0.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {// 定位成功回调信息，设置相关消息
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                currCityCode = amapLocation.getCityCode();// 获取当前城市编码
                curLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                refreshAddressInfo(amapLocation);
                // The search centre starts at the fix; the camera move below then fires a camera
                // stop that runs geoAddress and the nearby search.
                searchLatlonPoint = new LatLonPoint(curLatlng.latitude, curLatlng.longitude);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 16f));
                isInputKeySearch = false;
            } else {// 定位失败
                // On failure submit stays disabled, and the code and message are logged.
                getRight1().setEnabled(false);
                ToastHelper.getInstance().showShort(getString(R.string.tips_location_error));
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtil.e(errText);
            }
        }
    }

    /**
     * 定位激活回调函数
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Only one client is created; a second activate before deactivate just swaps the listener.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setOnceLocation(true);
            // With once-location set, the client delivers a single fix and then stops.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any further callbacks.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 响应地理编码
     */
    public void geoAddress() {
        // Reverse-geocodes the search centre within 200 metres in AMap coordinates; nothing
        // happens before a centre exists.
        if (searchLatlonPoint != null) {
            RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 200, GeocodeSearch.AMAP);
            geoCoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * poi附近搜索
     */
    protected void doSearchQuery() {
        // Every new query starts at page 0, which onPoiSearched and updateHalfList use to tell a
        // new search from a further page.
        currentPage = 0;
        String city = "";
        // The city code from the location fix limits the search when known; otherwise the city
        // stays empty.
        if (!BaseUtils.isEmptyString(currCityCode)) {
            city = currCityCode;
        }
        query = new PoiSearch.Query(searchKey, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setCityLimit(true);// 设置查询是否只限定城市
        // Up to 30 items come back per page.
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // Without a centre no PoiSearch is built, so poiSearch and poiResult stay as they were.
        if (searchLatlonPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // The search is bounded to a 40000 m radius around the current centre.
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 40000, true));// 设置搜索区域为以该点为圆心，其周围40000米范围
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * 加载下一页
     */
    private void loadMoreHalf() {
        // Same paging rule as loadMoreFull: the next page loads only while currentPage is below
        // getPageCount() minus 1.
        if (poiResult.getPageCount() - 1 > currentPage) {
            currentPage++;
            query.setPageNum(currentPage);// 设置查后一页
            poiSearch.searchPOIAsyn();
        } else {
            halfLoadMoreState(false);
        }
    }

    /**
     * Tells the half list's footer whether more pages remain.
     */
    public void halfLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, lrvHalf, hasMore);
    }

    /**
     * Ends the half list's loading state once a page has been shown.
     */
    public void halfLoadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, lrvHalf);
    }

    /**
     * 逆地理编码回调函数
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A formatted address has to be present; only then does the nearby POI search run for this
        // point.
        if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
            String address = result.getRegeocodeAddress().getProvince()
                    + result.getRegeocodeAddress().getCity()
                    + result.getRegeocodeAddress().getDistrict()
                    + result.getRegeocodeAddress().getTownship();
            firstItem = new PoiItem("regeo", searchLatlonPoint,
                    address, address);
            doSearchQuery();
        }
    }

    /**
     * 地理编码回调函数
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * poi 查询回调
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // The result is kept even when null, because the load-more methods read its page count.
        this.poiResult = poiResult;
        if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
            // Responses for an older query are dropped, so only the latest search updates a list.
            if (poiResult.getQuery().equals(query)) {// 是否是同一条
                dismissError();
                List<PoiItem> temp = poiResult.getPois();// 取得当前页的poiitem数据，页数从数字0开始
                // A non-empty page goes to the full list in keyword mode; in map mode it goes to
                // the half list and enables submit.
                if (!BaseUtils.isEmptyList(temp)) {
                    if (isSearch) {
                        updateFullList(temp);
                        fullLoadSuccess();
                    } else {
                        getRight1().setEnabled(true);
                        updateHalfList(temp);
                        halfLoadSuccess();
                    }
                } else if (currentPage == 0) {
                    // An empty first page hides the full list, and the error view shows only for a
                    // keyword search. An empty later page changes nothing.
                    lrvFull.setVisibility(View.INVISIBLE);
                    if (isSearch) {
                        showError(resNullData, tipsNullData);
                    }
                }
            }
        } else {
            // A null result or query hides both overlay lists and shows the error view.
            llRootLrv.setVisibility(View.INVISIBLE);
            lrvFull.setVisibility(View.INVISIBLE);
            showError(resNullData, tipsNullData);
        }
    }

    /**
     * Ends the full list's loading state once a page has been shown.
     */
    private void fullLoadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, lrvFull);
    }

    /**
     * Shows the full list and passes the keyword to the adapter; resetList decides between
     * replacing the rows and appending a page.
     */
    private void updateFullList(List<PoiItem> poiItems) {
        lrvFull.setVisibility(View.VISIBLE);
        lrvFullAdapter.setKeyword(searchKey);
        if (resetList) {
            resultDataFull.clear();
        }
        resultDataFull.addAll(poiItems);
        lrvFullAdapter.setList(resultDataFull);
    }

    /**
     * 更新地址列表数据
     */
    private void updateHalfList(List<PoiItem> poiItems) {
        // Page 0 replaces the list and later pages append; row 0 is selected each time a page arrives.
        if (currentPage == 0) {
            resultData.clear();
        }
        resultData.addAll(poiItems);
        lrvHalfAdapter.setList(resultData);
        lrvHalfAdapter.setSelectedPosition(0);
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * Places the pin at the pixel of the current camera target, which is the screen centre.
     * Because it is positioned by pixels it stays put while the map pans beneath it.
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // The z-index of 1 keeps the pin drawn above other markers.
        locationMarker.setZIndex(1);
    }

    /**
     * 屏幕中心marker跳动动画
     */
    public void startJumpAnimation() {
        // Converts the marker's position to screen pixels, moves 125dp up and converts back,
        // giving the geographic target of the bounce.
        if (locationMarker != null) {
            LatLng latLng = locationMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // For example, on a density-3.0 screen dip2px gives 375 pixels.
            point.y -= dip2px(this, 125);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // The first half rises from 0 to 0.5 of the offset: input 0.25 gives 0.5 -
                    // 2*0.0625 = 0.375.
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // The second half falls from 0.5 back to 0: input 0.75 gives 0.5 -
                        // sqrt(0.25*0.75), about 0.067, and input 1 gives 0, so the pin ends where
                        // it started.
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            // The whole rise and fall takes 600 ms.
            animation.setDuration(600);
            locationMarker.setAnimation(animation);
            locationMarker.startAnimation();
        } else {
            LogUtil.e("screenMarker is null");
        }
    }

    /**
     * Converts dp to pixels using the screen density and rounds to the nearest value: 10dp at
     * density 1.5 gives (int)(15 + 0.5) = 15.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds an AMap static-map request for the thumbnail. It uses the same zoom of 16 that row
     * clicks and location fixes set on the camera.
     */
    private String getMapUrl(double latitude, double longitude) {
        StringBuilder sb = new StringBuilder("http://restapi.amap.com/v3/staticmap?");
        // The static map expects longitude before latitude, which is the reverse of LatLng.
        sb.append("location=").append(longitude).append(",").append(latitude);
        sb.append("&zoom=16");
        sb.append("&scale=2");
        // 408*240 at scale 2 returns an image with twice as many pixels on each side.
        sb.append("&size=408*240");// 适配 2倍像素
        sb.append("&markers=mid,,A:").append(longitude).append(",").append(latitude);
        sb.append("&key=YOUR_AMAP_KEY");
        return sb.toString();
    }

    private void dis() {
    }
}
