/*
 * Shows the user's own groups as a three-column grid in a pull-to-refresh LRecyclerView and passes
 * refresh, load-more and activity-result events to a GroupMinePresenter. The presenter is created
 * in initData and installs its adapter through setAdapter. It answers the fragment's refresh and
 * load-more listeners, then reports back through loadSuccess, refreshLoadMoreState and
 * loadFailure. Each of those three delegates to RefreshLoadMoreHelper on the same list.
 */
package com.ixtelor.ejj.module.group.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.ItemDecoration.SpacesItemDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.group.mine.presenter.GroupMinePresenter;
import com.ixtelor.ejj.module.group.mine.presenter.IGroupMinePresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

/**
 * Function:我的群列表Fragment
 */
public class GroupMineFragment extends BaseFragment implements IGroupMineView {

    //日志输出标志
    public static final String TAG = GroupMineFragment.class.getName();
    /**
     * Filled by ButterKnife.bind in initView through GroupMineFragment_ViewBinding, and set back
     * to null by its unbind.
     */
    @BindView(R.id.rv_group)
    LRecyclerView rv_group;

    /**
     * Null until initData runs, which is why onVisibleToUser checks it before use.
     */
    private IGroupMinePresenter groupMinePresenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base handling runs first, then the presenter receives the same request code, result
        // code and data unchanged.
        groupMinePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.label_homepage_group_mine);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_group_mine;
    }

    @Override
    public void initData(Bundle arguments) {
        groupMinePresenter = new GroupMinePresenter(this);
    }

    @Override
    public void initView(View layout_root) {
        // Binding has to come first, because every following line dereferences rv_group.
        ButterKnife.bind(this, layout_root);
        rv_group.setHasFixedSize(true);
        // The grid has three columns laid out top to bottom. spanCount is read back below so the
        // spacing decoration matches the column count.
        GridLayoutManager layoutManager=new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_group.setLayoutManager(layoutManager);
        // Gaps use the smallest horizontal and vertical spacing dimensions, drawn in transparent
        // so only the spacing shows.
        SpacesItemDecoration decoration = SpacesItemDecoration.newInstance(activity.getResDimension(R.dimen.horizontal_space_smallest),
                activity.getResDimension(R.dimen.vertical_space_smallest), layoutManager.getSpanCount(), activity.getResColor( R.color.transparent));
        rv_group.addItemDecoration(decoration);
        // The shared helper styles the refresh and load-more parts of this list.
        RefreshLoadMoreHelper.getInstance().setStyle(rv_group);
    }

    @Override
    public void loadData() {
        // Adapter setup comes before the refresh so the loaded items have an adapter to go into.
        groupMinePresenter.initAdapter();
        RecyclerViewHelper.getInstance().scrollToPosition(rv_group, 0);
        // forceToRefresh is posted rather than called directly, so it runs in a later turn of the
        // main thread's message loop, after this method returns.
        rv_group.post(new Runnable() {
            @Override
            public void run() {
                rv_group.forceToRefresh();
            }
        });
    }

    @Override
    public void setListener() {
        // Pull-to-refresh and load-more both go straight to the presenter, which chooses the
        // request to send.
        rv_group.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                groupMinePresenter.downRefreshData();
            }
        });
        rv_group.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                groupMinePresenter.loadMoreData();
            }
        });
        // Ties image loading for this list to its scrolling.
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_group);
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        // Visibility can be reported before initData has created the presenter, hence the null
        // check.
        if (isVisibleToUser&&groupMinePresenter!=null){
            groupMinePresenter.autoRefreshData();
        }
    }

    @Override
    public void autoRefreshData() {
        // Same scroll-to-top and posted forceToRefresh as loadData, but the adapter is not
        // rebuilt.
        super.autoRefreshData();
        RecyclerViewHelper.getInstance().scrollToPosition(rv_group, 0);
        rv_group.post(new Runnable() {
            @Override
            public void run() {
                rv_group.forceToRefresh();
            }
        });
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        // The presenter supplies the adapter; the fragment only attaches it to the bound list.
        rv_group.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        // Ends the refresh or load-more indicator for this list.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_group);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        // hasMore comes from the presenter and decides whether the list keeps offering load-more.
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_group, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        // lastId and the retry callback are passed through unchanged to the helper.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_group, responseInfo, failCallBack);
    }
}
