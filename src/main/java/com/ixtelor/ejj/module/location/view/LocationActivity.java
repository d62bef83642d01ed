/*
 * Hosts the location-sharing screen: a map, a paged nearby-location list and a separate
 * search-result list. The presenter supplies the data and adapters, while this activity wires the
 * widgets and reflects the state the presenter reports. onCreate binds the views, builds the
 * presenter and attaches listeners that forward taps, the keyboard search action and load-more
 * events to it. It then asks the presenter to create the adapters, which come back through
 * setAdapter. The map view gets each lifecycle callback forwarded to it. Search mode hides the
 * map, the list and the locate control and shows the search list in their place.
 */
package com.ixtelor.ejj.module.location.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.PermissionHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.location.adapter.LocationRecyclerAdapter;
import com.ixtelor.ejj.module.location.presenter.ILocationPresenter;
import com.ixtelor.ejj.module.location.presenter.LocationPresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

/**
 * 描述    地址分享
 */

public class LocationActivity extends BaseActivity
        implements ILocationView {
    @BindView(R.id.edt_search)
    CleanEditText edt_search;
    @BindView(R.id.layout_cancel_search)
    View          layout_cancel_search;
    @BindView(R.id.rv_location)
    LRecyclerView rv_location;
    @BindView(R.id.rv_search)
    RecyclerView  rv_search;
    @BindView(R.id.layout_location)
    View          layout_location;
    @BindView(R.id.map_content)
    MapView       map_content;

    private TextView            right_1;
    private ILocationPresenter locationPresenter;

    /**
     * Location permission is requested first, and the screen is opened for a result with request
     * code 38 once it is granted; denial does nothing.
     */
    public static void startActivity(final BaseFrameActivity activity) {
        PermissionHelper.getInstance().requestLocation(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                Intent intent = new Intent(activity, LocationActivity.class);
                activity.startActivityForResult(intent, 38);
            }

            @Override
            public void onPermissionsDenied() {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setPageAnimation(PAGE_ANIMATION.BOTTOM);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_location);
        super.setTitleText(getString(R.string.title_activity_location));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        super.setLeft1Text(getString(R.string.cancel), false);
        // Binding has to follow setContentView so the @BindView fields resolve, and precede
        // initView, which reads them.
        ButterKnife.bind(activity);
        // initView creates the presenter, so it must run before setListener and initData, which
        // both dereference locationPresenter.
        initView();

        setListener();

        initData();

        // The saved state is forwarded so the map view can restore itself; the lifecycle overrides
        // below forward their events to it in the same way.
        map_content.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (map_content != null) {
            map_content.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (map_content != null) {
            map_content.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (map_content != null) {
            map_content.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (map_content != null) {
            map_content.onDestroy();
        }
    }

    private void initView() {
        // getRight1 returns the title bar's right-hand button, made visible in onCreate and
        // relabelled here as the submit action.
        right_1 = getRight1();
        right_1.setText(R.string.submit);
        // Both lists get the same layout manager and divider setup; only the search list also
        // draws dividers at its edges.
        setLocationRecyclerView(rv_location, false);
        setLocationRecyclerView(rv_search, true);
        //刷新加载设置

        RefreshLoadMoreHelper.getInstance().setStyle(rv_location);
        // The presenter receives this activity as its view, and it is created after binding so any
        // view it reads is already bound.
        locationPresenter = new LocationPresenter(this);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationPresenter.doSubmit();
            }
        });
        edt_search.addTextChangedListener(locationPresenter.getSearchTextWatcher());
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs only for the keyboard search action on a non-empty query. Returning
                // true consumes every editor action, including those that trigger nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && edt_search.length() > 0) {
                    locationPresenter.doSearch(true);
                }
                return true;
            }
        });
        layout_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationPresenter.doCancelSearch();
            }
        });
        layout_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationPresenter.doLocation();
            }
        });
        // With pull-to-refresh disabled, the gesture does not invoke the refresh listener
        // registered next; paging still goes through the load-more listener.
        rv_location.setPullRefreshEnabled(false);//不允许下拉刷新
        rv_location.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                locationPresenter.downRefreshData();
            }
        });
        rv_location.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                locationPresenter.loadMoreData();
            }
        });
    }

    private void initData() {
        locationPresenter.initAdapter();
    }

    /**
     * The parameter shadows the rv_location field, so the method works on whichever list it is
     * passed. Divider colour and thickness come from resources, with the height scaled by
     * SizeUtils.
     */
    private void setLocationRecyclerView(RecyclerView rv_location, boolean isSearch) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_location.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(isSearch);
        rv_location.addItemDecoration(itemDecorationLinear);
    }


    /**
     * The paged list takes the wrapping LRecyclerViewAdapter, while the plain search list takes
     * the LocationRecyclerAdapter directly.
     */
    @Override
    public void setAdapter(LRecyclerViewAdapter adapterLocation, LocationRecyclerAdapter adapterSearch) {
        rv_location.setAdapter(adapterLocation);
        rv_search.setAdapter(adapterSearch);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_location);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMoreData) {
        // hasMoreData tells the helper whether the nearby list may still request another page.
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_location, hasMoreData);
    }

    @Override
    public void loadFailure(String mRefreshDate, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        // Failure display for the nearby list is handed to the helper along with the caller's fail
        // callback and refresh date.
        RefreshLoadMoreHelper.getInstance().loadFailure(mRefreshDate, activity, rv_location, responseInfo, failCallBack);
    }

    @Override
    public void refreshCancelSearchVisible(boolean isVisible) {
        layout_cancel_search.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshCancelSearchEnable(boolean isEnable) {
        // Enabled state and visibility of the cancel-search control are set separately, so it can
        // be shown while disabled.
        layout_cancel_search.setEnabled(isEnable);
    }

    @Override
    public void refreshSearchVisible(boolean isSearch) {
        // INVISIBLE rather than GONE keeps the map and list laid out while hidden, so switching
        // back does not reflow the screen. Leaving search mode also dismisses any error shown by
        // the base activity.
        map_content.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_location.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        layout_location.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_search.setVisibility(isSearch ? View.VISIBLE : View.INVISIBLE);
        if (!isSearch) {
            dismissError();
        }
    }

    @Override
    public void scrollToTop() {
        // This scrolls the nearby list, not the search list.
        RecyclerViewHelper.getInstance().scrollToTop(rv_location);
    }

    @Override
    public CleanEditText getSearchInputView() {
        return edt_search;
    }

    @Override
    public MapView getMapView() {
        return map_content;
    }

}
