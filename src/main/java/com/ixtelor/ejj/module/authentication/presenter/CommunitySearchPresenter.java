/*
 * Runs a community-picking screen that offers two lists, one of keyword search results and one of
 * communities near the device's location. Each list has its own adapter, and the adapter is built
 * over a list this presenter owns. initAdapter must run before any search or nearby reply arrives,
 * because the callbacks clear and refill those lists in place. Each text change re-runs
 * refreshView, which decides which section is visible, and then sends a search. getNearbyData asks
 * for location permission, takes a single location fix, and then fetches nearby communities.
 * Tapping an unidentified community opens user-info editing, and a matching activity result then
 * closes this screen with RESULT_OK.
 */
package com.ixtelor.ejj.module.authentication.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.PermissionHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.authentication.adapter.CommunitySearchRecyclerAdapter;
import com.ixtelor.ejj.module.authentication.view.CommunityCreateActivity;
import com.ixtelor.ejj.module.authentication.view.ICommunitySearchView;
import com.ixtelor.ejj.module.authentication.view.UserInfoEditActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class CommunitySearchPresenter implements ICommunitySearchPresenter, BaseData {

    /**
     * All UI reads and changes go through this view: the input text, the activity, the progress
     * display and the visibility of each section.
     */
    private ICommunitySearchView communitySearchView;

    /**
     * The adapter keeps a reference to communityList, so the list is only cleared and refilled,
     * never reassigned, and notifyDataSetChanged then shows the new rows.
     */
    private CommunitySearchRecyclerAdapter communityAdapter;
    private List<Community> communityList;

    /**
     * This pair follows the same in-place rule as communityList, but holds location-based results
     * shown while no search is visible.
     */
    private CommunitySearchRecyclerAdapter communityNearbyAdapter;
    private List<Community> communityNearbyList;

    public CommunitySearchPresenter(ICommunitySearchView communitySearchView) {
        this.communitySearchView = communitySearchView;
    }

    @Override
    public TextWatcher getSearchTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Running refreshView(false) first hides the no-data view while typing. Once the
                // input is cleared, isSearchVisible is false, so the nearby list shows again if it
                // has items.
                refreshView(false);

                // Empty input sends no request. Earlier results stay in communityList but remain
                // hidden, because isSearchVisible needs non-empty input.
                if (!BaseUtils.isEmptyString(s)) {
                    // Passing false means no progress display is shown on each keystroke.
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
     * isCheckNullData is true only after a search reply. For example, a reply with zero
     * communities gives isSearchVisible=false, isNearbyVisible=false and isNullDataVisible=true,
     * so only the no-data view shows.
     */
    private void refreshView(boolean isCheckNullData) {
        boolean isList = !BaseUtils.isEmptyList(communityList);
        boolean isSearchVisible = isList && !BaseUtils.isEmptyString(communitySearchView.getSearchInputContent());
        communitySearchView.refreshSearchVisible(isSearchVisible);

        // The nearby list and the search list are never visible together, and the nearby list is
        // also hidden right after a search reply.
        boolean isNearbyVisible = !isCheckNullData && !BaseUtils.isEmptyList(communityNearbyList) && !isSearchVisible;
        communitySearchView.refreshNearbyVisible(isNearbyVisible);

        boolean isNullDataVisible = isCheckNullData && BaseUtils.isEmptyList(communityList);
        communitySearchView.refreshNullDataVisible(isNullDataVisible);
    }

    /**
     * The cancel control is shown and enabled only while the input has text, and it goes back to
     * hidden and disabled when the text is cleared.
     */
    private void refreshCancelState() {
        boolean isEmpty = BaseUtils.isEmptyString(communitySearchView.getSearchInputContent());
        communitySearchView.refreshCancelSearchVisible(!isEmpty);
        communitySearchView.refreshCancelSearchEnable(!isEmpty);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 25 with RESULT_OK is acted on, and any other result is ignored. The OK
        // result is then passed on to whatever started this screen.
        if (requestCode == 25 && resultCode == Activity.RESULT_OK) {
            BaseActivity activity = communitySearchView.getBaseActivity();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void initAdapter() {
        communityNearbyList = new ArrayList<>();
        communityNearbyAdapter = new CommunitySearchRecyclerAdapter(communitySearchView.getBaseActivity(), communityNearbyList);
        communitySearchView.setAdapterNearby(communityNearbyAdapter);
        // The click handler looks up the item by getAdapterPosition at the time of the click, so
        // it matches the row as currently shown.
        RecyclerViewHelper.getInstance().setItemClickListener(communityNearbyAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                refreshDataSelected(communityNearbyAdapter.getItem(holder.getAdapterPosition()));
            }
        });

        communityList = new ArrayList<>();
        communityAdapter = new CommunitySearchRecyclerAdapter(communitySearchView.getBaseActivity(), communityList);
        communitySearchView.setAdapter(communityAdapter);
        RecyclerViewHelper.getInstance().setItemClickListener(communityAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                refreshDataSelected(communityAdapter.getItem(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public void getNearbyData() {
        // If permission is denied nothing else happens, and the nearby list keeps whatever it
        // already held.
        PermissionHelper.getInstance().requestLocation(communitySearchView.getBaseActivity(), new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                doLocationStart();
            }

            @Override
            public void onPermissionsDenied() {

            }
        });
    }

    /**
     * A new LocationClient is created on each call, and its listener stops it after the first
     * callback, so each call uses one fix at most.
     */
    private void doLocationStart() {
        LogUtil.i("doLocationStart");
        final LocationClient locationClient = new LocationClient(communitySearchView.getBaseActivity().getApplicationContext());    // 声明LocationClient类
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，设置定位模式，默认高精度        LocationMode.Hight_Accuracy：高精度；        LocationMode. Battery_Saving：低功耗；        LocationMode. Device_Sensors：仅使用设备；
        locationClientOption.setCoorType("bd09ll"); // 可选，设置返回经纬度坐标类型，默认gcj02        gcj02：国测局坐标；        bd09ll：百度经纬度坐标；        bd09：百度墨卡托坐标；        海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        locationClientOption.setScanSpan(0);  // 可选，设置发起定位请求的间隔，int类型，单位ms



        locationClientOption.setOpenGps(true); // 可选，设置是否使用gps，默认false        使用高精度和仅用设备两种定位模式的，参数必须设置为true
        locationClientOption.setLocationNotify(true); // 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        locationClientOption.setIgnoreKillProcess(false); // 可选，定位SDK内部是一个SERVICE，并放到了独立进程。        设置是否在stop的时候杀死这个进程，默认(建议)不杀死，即setIgnoreKillProcess(true)
        locationClientOption.SetIgnoreCacheException(false); // 可选，设置是否收集Crash信息，默认收集，即参数为false
        locationClientOption.setWifiCacheTimeOut(5*60*1000); // 可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        locationClientOption.setEnableSimulateGps(false); // 可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false



        locationClient.setLocOption(locationClientOption);  // 设置locationClientOption
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                double latitude = bdLocation.getLatitude();    //获取纬度信息
                double longitude = bdLocation.getLongitude();  //获取经度信息
                float radius = bdLocation.getRadius();    //获取定位精度，默认值为0.0f
                String coorType = bdLocation.getCoorType();//获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准
                int errorCode = bdLocation.getLocType(); //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明

                LogUtil.i("latitude：" + latitude);
                LogUtil.i("longitude：" + longitude);
                LogUtil.i("radius：" + radius);
                LogUtil.i("coorType：" + coorType);
                LogUtil.i("errorCode：" + errorCode);

                // Only GPS, network and offline location types count as a usable fix. Any other
                // type stops the client without sending a nearby request.
                if (errorCode != BDLocation.TypeGpsLocation && errorCode != BDLocation.TypeNetWorkLocation
                        && errorCode != BDLocation.TypeOffLineLocation) {
                    locationClient.stop();
                    return;
                }

                // The coordinates are in bd09ll because of the setCoorType call above.
                getNearbyData(latitude, longitude);

                locationClient.stop();
            }
        }); // 注册监听函数
        locationClient.start();
    }

    /**
     * latitude and longitude are final so that onReload can repeat the request with the same fix
     * instead of locating again.
     */
    private void getNearbyData(final double latitude, final double longitude) {
        communitySearchView.showProgress();
        NetHelper.getInstance().getCommunityNearby(communitySearchView.getBaseActivity(), latitude, longitude, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                // The list is cleared before parsing, so a reply with no communities, or one that
                // parses to null or empty, leaves the nearby list empty.
                communityNearbyList.clear();
                String data = netResponseInfo.getDataObj().optString("communities");
                List<Community> communityListTemp = JSON.parseArray(data, Community.class);
                if (!BaseUtils.isEmptyList(communityListTemp)) {
                    communityNearbyList.addAll(communityListTemp);
                }
                communityNearbyAdapter.notifyDataSetChanged();

                // Passing false keeps the no-data view hidden. The nearby list shows only if the
                // search list is hidden.
                refreshView(false);
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getNearbyData(latitude, longitude);
            }
        });
    }

    /**
     * Tapping an identified community does nothing, and only an unidentified one opens the edit
     * screen with that community.
     */
    private void refreshDataSelected(Community community) {
        if (community.isIdentified()) {
            return;
        } else {
            BaseActivity activity = communitySearchView.getBaseActivity();
            UserInfoEditActivity.startActivity(activity, community);
        }
    }

    @Override
    public void doSearch(final boolean isNeedShowProgress) {
        // The keyword is captured so a reply is applied only while the input still matches the
        // keyword actually sent.
        final String keyword = communitySearchView.getSearchInputContent();

        // An empty keyword returns before any progress display or request, which covers calls made
        // while the input is blank.
        if (BaseUtils.isEmptyString(keyword)) {
            return;
        }

        if (isNeedShowProgress) {
            communitySearchView.showProgress();
        }
        NetHelper.getInstance().doCommunitySearch(communitySearchView.getBaseActivity(), keyword, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                // For example, a reply for "ab" that arrives after the input has become "abc" is
                // dropped, and the reply for "abc" is the one applied.
                if (!keyword.equals(communitySearchView.getSearchInputContent())) {
                    return;
                }
                communityList.clear();
                String data = netResponseInfo.getDataObj().optString("communities");
                List<Community> communityListTemp = JSON.parseArray(data, Community.class);
                if (!BaseUtils.isEmptyList(communityListTemp)) {
                    communityList.addAll(communityListTemp);
                }
                // The keyword is set before notifyDataSetChanged so that rows rebound for this
                // reply see the keyword these results came from.
                communityAdapter.setKeyword(keyword);
                communityAdapter.notifyDataSetChanged();

                // Passing true makes an empty result show the no-data view and hide the nearby
                // list.
                refreshView(true);
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // onReload calls doSearch again, which reads the current input, so a retry sends
                // whatever is typed now with the same progress flag.
                doSearch(isNeedShowProgress);
            }
        });
    }

    @Override
    public void doCancelSearch() {
        // A null text becomes empty text, which fires the watcher: the sections refresh, no search
        // is sent, and the cancel control is hidden.
        communitySearchView.getSearchInputView().setText(null);
    }

    @Override
    public void doCreateCommunity() {
        CommunityCreateActivity.startActivity(communitySearchView.getBaseActivity());
    }
}
