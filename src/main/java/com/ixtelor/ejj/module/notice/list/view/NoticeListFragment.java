/*
 * Screen that shows the notice list through an LRecyclerView and acts as the presenter's view.
 * initData creates the presenter, and initView binds and styles the list. loadData needs both: it
 * has the presenter build the adapter, scrolls to the top and forces a refresh. setListener sends
 * pull-down to downRefreshData and load-more to loadMoreData. The presenter reports back through
 * loadSuccess, refreshLoadMoreState and loadFailure, which pass on to RefreshLoadMoreHelper.
 */
package com.ixtelor.ejj.module.notice.list.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.ixtelor.ejj.module.notice.list.presenter.INoticeListPresenter;
import com.ixtelor.ejj.module.notice.list.presenter.NoticeListPresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

public class NoticeListFragment extends BaseFragment implements INoticeListView {

    public static final String TAG = NoticeListFragment.class.getName();
    private INoticeListPresenter noticeListPresenter;

    @BindView(R.id.rv_notice)
    LRecyclerView rv_notice;

    /**
     * Returns the fragment already registered under TAG, or a new one that it does not add to the
     * manager.
     */
    public static NoticeListFragment getInstance(FragmentManager supportFragmentManager) {
        NoticeListFragment noticeListFragment;

        Fragment fragment = supportFragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            noticeListFragment = (NoticeListFragment) fragment;

        } else {
            noticeListFragment = new NoticeListFragment();
        }

        return noticeListFragment;
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_activity_notice_list);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    public void initData(Bundle paramsBundle) {

        // The presenter's constructor calls getBaseActivity to read a string, so the activity must
        // already be available here.
        noticeListPresenter = new NoticeListPresenter(this);
    }

    @Override
    public void initView(View contentView) {
        ButterKnife.bind(this, contentView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_notice.setLayoutManager(linearLayoutManager);

        RefreshLoadMoreHelper.getInstance().setStyle(rv_notice);
    }

    @Override
    public void loadData() {
        noticeListPresenter.initAdapter();

        RecyclerViewHelper.getInstance().scrollToPosition(rv_notice, 0);
        // Posted so forceToRefresh runs on a later pass of the message queue, after the new
        // adapter and the scroll take effect.
        rv_notice.post(new Runnable() {
            @Override
            public void run() {
                rv_notice.forceToRefresh();
            }
        });
    }

    @Override
    public void setListener() {
        rv_notice.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts paging from the first page in the presenter.
                noticeListPresenter.downRefreshData();
            }
        });
        rv_notice.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                noticeListPresenter.loadMoreData();
            }
        });

        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_notice);
    }

    @Override
    public void autoRefreshData() {
        // Runs the base behaviour first, then repeats loadData's scroll to the top and forced
        // refresh without rebuilding the adapter.
        super.autoRefreshData();

        RecyclerViewHelper.getInstance().scrollToPosition(rv_notice, 0);
        rv_notice.post(new Runnable() {
            @Override
            public void run() {
                rv_notice.forceToRefresh();
            }
        });
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter rvAdapter) {
        rv_notice.setAdapter(rvAdapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_notice);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_notice, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack netRequestFailCallBack) {
        // Passes the presenter's cursor and retry hook through unchanged.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_notice, responseInfo, netRequestFailCallBack);
    }

}
