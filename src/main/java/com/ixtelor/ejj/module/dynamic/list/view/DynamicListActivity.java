/*
 * Screen that shows a feed of posts, optionally split into tabs by list type, and forwards user
 * gestures to a DynamicListPresenter. startActivity packs a title and the JSON-encoded type list
 * into the intent. onCreate binds views, configures the recycler and listeners, then initData
 * builds the presenter from those extras. The presenter calls back through IDynamicListView to
 * install the adapter, show tabs and report load results.
 */
package com.ixtelor.ejj.module.dynamic.list.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.list.model.DynamicListType;
import com.ixtelor.ejj.module.dynamic.list.presenter.DynamicListPresenter;
import com.ixtelor.ejj.module.dynamic.list.presenter.IDynamicListPresenter;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

import java.util.List;

public class DynamicListActivity extends BaseActivity implements IDynamicListView {

    @BindView(R.id.rv_dynamic)
    LRecyclerView rv_dynamic;
    @BindView(R.id.tab_type)
    TabLayout tab_type;
    private IDynamicListPresenter dynamicListPresenter;

    /**
     * The keys "Bundle", "Title" and "DynamicListTypeList" must match those read in initData.
     */
    public static void startActivity(BaseFrameActivity activity, String title, List<DynamicListType> dynamicListTypeList) {
        Intent intent = new Intent(activity, DynamicListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putString("DynamicListTypeList", JSON.toJSONString(dynamicListTypeList));
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_dynamic_list);
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        // Listeners are attached before initData so the tab selection made during refreshType
        // reaches onTabSelected and loads the first list.
        setListener();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the presenter apply the returned data to its list and re-check the empty hint.
        dynamicListPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dynamic.setLayoutManager(layoutManager);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_dynamic);
    }

    private void setListener() {
        tab_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab switch resets the list type and starts a fresh load with a progress
                // indicator.
                dynamicListPresenter.setListType(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the selected tab again scrolls to the top and triggers a pull refresh
                // instead of reloading through setListType.
                RecyclerViewHelper.getInstance().scrollToPosition(rv_dynamic, 0);
                rv_dynamic.forceToRefresh();
            }
        });
        rv_dynamic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                dynamicListPresenter.downRefreshData();
            }
        });
        rv_dynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                dynamicListPresenter.loadMoreData();
            }
        });
        // 设置滚动时 停止加载图片资源
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_dynamic);
        MediaUtils.setVideoListener(rv_dynamic);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the extras bundle no presenter is created and nothing loads.
        if (bundle == null) {
            return;
        }
        super.setTitleText(bundle.getString("Title"));
        dynamicListPresenter = new DynamicListPresenter(this);
        // This call comes back into refreshType, which selects the first type and starts the first
        // request before initAdapter is called.
        dynamicListPresenter.setDynamicListTypeList(JSON.parseArray(bundle.getString("DynamicListTypeList"), DynamicListType.class));
        dynamicListPresenter.initAdapter();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_dynamic.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_dynamic);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_dynamic, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_dynamic, responseInfo, failCallBack);
    }

    @Override
    public void refreshType(List<DynamicListType> dynamicListTypeList) {
        // Zero or one type needs no tab bar, so it is hidden and index 0 is selected directly.
        if (BaseUtils.getListSize(dynamicListTypeList) <= 1) {
            tab_type.setVisibility(View.GONE);
            dynamicListPresenter.setListType(0);
        } else {
            for (DynamicListType dynamicListType : dynamicListTypeList) {
                // Tabs are added unselected so adding them fires no selection. For example, with
                // three types, three tabs are added, and the explicit select of tab 0 then fires
                // onTabSelected once with position 0.
                tab_type.addTab(tab_type.newTab().setText(dynamicListType.getTitle()), false);
            }
            TabLayout.Tab tab = tab_type.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        }
    }

}
