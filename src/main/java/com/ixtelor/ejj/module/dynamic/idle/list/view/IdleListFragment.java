/*
 * Shows the idle listing as a vertical LRecyclerView under an optional row of type tabs, and hands
 * all data work to an IdleListPresenter created in initData. Tab selection, pull-down refresh and
 * load-more are routed to that presenter. The presenter calls back through the IIdleListView
 * methods to set the adapter, rebuild the tabs and report how each load ended. The presenter and
 * the bound views are shared state, so initData and initView must run before loadData, setListener
 * or any callback.
 */
package com.ixtelor.ejj.module.dynamic.idle.list.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.list.presenter.IIdleListPresenter;
import com.ixtelor.ejj.module.dynamic.idle.list.presenter.IdleListPresenter;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

import java.util.List;

public class IdleListFragment extends BaseFragment implements IIdleListView {
    /**
     * Tag that getInstance looks up in the FragmentManager, so whoever adds this fragment must use
     * the same tag for reuse to work.
     */
    public static final String TAG = IdleListFragment.class.getName();
    private IIdleListPresenter idleListPresenter;

    @BindView(R.id.tab_type)
    TabLayout tab_type;
    @BindView(R.id.layout_line)
    View layout_line;
    @BindView(R.id.rv_dynamic)
    LRecyclerView rv_dynamic;

    /**
     * Returns the fragment already registered under TAG, or a fresh unattached instance; it does
     * not add the new instance to the manager.
     */
    public static IdleListFragment getInstance(FragmentManager fragmentManager) {
        IdleListFragment fragment = (IdleListFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new IdleListFragment();
        }
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter exists only after initData, so a result arriving before that would hit a
        // null field.
        idleListPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_idle_list);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_idle_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        idleListPresenter = new IdleListPresenter(this);
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dynamic.setLayoutManager(layoutManager);
        // Applies the shared refresh and load-more styling from RefreshLoadMoreHelper to the list.
        RefreshLoadMoreHelper.getInstance().setStyle(rv_dynamic);
    }

    @Override
    public void loadData() {
        // The adapter must be built first, because the forced refresh below fills it through the
        // presenter's refresh listener.
        idleListPresenter.initAdapter();
        RecyclerViewHelper.getInstance().scrollToPosition(rv_dynamic, 0);
        // post defers forceToRefresh to the view's message queue, so it runs after the current UI
        // work rather than immediately.
        rv_dynamic.post(new Runnable() {
            @Override
            public void run() {
                rv_dynamic.forceToRefresh();
            }
        });
    }

    @Override
    public void setListener() {
        tab_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Setting the type before forcing a refresh makes that refresh load the newly
                // chosen type, from the top of the list.
                idleListPresenter.setType(tab.getPosition());
                RecyclerViewHelper.getInstance().scrollToPosition(rv_dynamic, 0);
                rv_dynamic.forceToRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab keeps the type and simply reloads it from the top.
                RecyclerViewHelper.getInstance().scrollToPosition(rv_dynamic, 0);
                rv_dynamic.forceToRefresh();
            }
        });
        rv_dynamic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh and load-more both go to the presenter, which reports back
                // through loadSuccess, refreshLoadMoreState or loadFailure.
                idleListPresenter.downRefreshData();
            }
        });
        rv_dynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                idleListPresenter.loadMoreData();
            }
        });
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_dynamic);
        MediaUtils.setVideoListener(rv_dynamic);
    }

    @Override
    public void autoRefreshData() {
        // Same scroll-to-top and deferred forced refresh as loadData, but the adapter is not
        // rebuilt.
        super.autoRefreshData();
        RecyclerViewHelper.getInstance().scrollToPosition(rv_dynamic, 0);
        rv_dynamic.post(new Runnable() {
            @Override
            public void run() {
                rv_dynamic.forceToRefresh();
            }
        });
    }

    @Override
    public void refreshTypeView(List<String> typeList, int typePosition) {
        // A null or empty type list hides both the tab row and its divider line.
        if (BaseUtils.isEmptyList(typeList)) {
            tab_type.setVisibility(View.GONE);
            layout_line.setVisibility(View.GONE);
        } else {
            tab_type.setVisibility(View.VISIBLE);
            layout_line.setVisibility(View.VISIBLE);

            // All tabs are cleared first so that repeated calls do not stack duplicate tabs.
            tab_type.removeAllTabs();
            TabLayout.Tab tab;
            for (int i = 0; i < BaseUtils.getListSize(typeList); i++) {
                tab = tab_type.newTab();
                tab.setText(typeList.get(i));
                // Only the tab whose index equals typePosition is added as selected; for example,
                // three types with typePosition 1 select the middle tab.
                tab_type.addTab(tab, i == typePosition);
            }
        }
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
    public void refreshLoadMoreState(boolean isLoadMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_dynamic, isLoadMore);
    }

    @Override
    public void loadFailure(String lastID, NetResponseInfo info, NetRequestFailCallBack callBack) {
        // Passes lastID, the response info and the retry callback on to the helper, which decides
        // how to show the failure.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastID, activity, rv_dynamic, info, callBack);
    }

    @Override
    public void refreshNullData() {
        // Reads the presenter's current list, so an empty or null list shows the null-data panel
        // with the presenter's action listener, and any data hides it.
        if (BaseUtils.isEmptyList(idleListPresenter.getDynamicList())) {
            String tips = getString(R.string.tips_idle_list_null_data);
            String buttonText = getString(R.string.tips_idle_list_null_data_action);
            showError(R.mipmap.icon_null_data, tips, buttonText,
                    idleListPresenter.getNullDataActionListener());
        } else {
            dismissError();
        }
    }
}
