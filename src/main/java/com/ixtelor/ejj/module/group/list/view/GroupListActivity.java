/*
 * Shows groups in a three-column grid with pull-down refresh and load-more, while
 * GroupListPresenter does the fetching. onCreate sets up the frame, binds views, styles the grid
 * and attaches listeners. It then creates the presenter, which installs its adapter through
 * setAdapter and starts the first refresh. The presenter reports results through loadSuccess,
 * refreshLoadMoreState and loadFailure, and each of these hands the call to the shared
 * RefreshLoadMoreHelper with this activity and the grid.
 */
package com.ixtelor.ejj.module.group.list.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.ItemDecoration.SpacesItemDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.group.list.presenter.GroupListPresenter;
import com.ixtelor.ejj.module.group.list.presenter.IGroupListPresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

public class GroupListActivity extends BaseActivity implements IGroupListView {

    @BindView(R.id.rv_group)
    LRecyclerView rv_group;

    private IGroupListPresenter groupListPresenter;

    /**
     * Static launcher, so callers open this screen without building the Intent themselves.
     */
    public static void startActivity(BaseFrameActivity act) {
        Intent intent = new Intent(act, GroupListActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_group_list);
        super.setTitleText(getString(R.string.title_activity_group_list));
        super.setLeft1Visibility(true);

        // Binding must come before initView, because rv_group stays null until ButterKnife fills
        // it.
        ButterKnife.bind(activity);
        initView();
        setListener();
        // initData runs last so the grid is configured before the presenter attaches its adapter
        // and starts the first load; the listeners read groupListPresenter only when they fire.
        initData();
    }

    private void initView() {
        rv_group.setHasFixedSize(true);
        //创建布局管理器
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_group.setLayoutManager(layoutManager);
        //添加分隔线
        rv_group.addItemDecoration(SpacesItemDecoration.newInstance(getResDimension(R.dimen.horizontal_space_smallest), getResDimension(R.dimen.vertical_space_smallest), layoutManager.getSpanCount(), getResColor(R.color.transparent)));
        //设置样式
        RefreshLoadMoreHelper.getInstance().setStyle(rv_group);
    }

    private void setListener() {
        rv_group.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                groupListPresenter.downRefreshData();
            }
        });
        rv_group.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                groupListPresenter.loadMoreData();
            }
        });
        //给RecyclerView添加滚动监听
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_group);
    }

    private void initData() {
        groupListPresenter = new GroupListPresenter(this);
        groupListPresenter.initAdapter();
        groupListPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_group.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_group);
    }

    @Override
    public void refreshLoadMoreState(boolean b) {
        // A false value tells the helper there is no more data to load, and false is the only
        // value GroupListPresenter sends.
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_group, b);
    }

    @Override
    public void loadFailure(String requestLastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(requestLastId, activity, rv_group, responseInfo, failCallBack);
    }
}
