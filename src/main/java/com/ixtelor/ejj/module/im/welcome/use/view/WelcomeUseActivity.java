/*
 * Shows a greeting header above a pull-to-refresh user list, with the content supplied by
 * WelcomeUsePresenter. onCreate sets the layout, binds the list, configures it and wires refresh
 * and load-more. It then creates the presenter, which installs the adapter and greeting before the
 * first refresh. The two header text views are not bound by ButterKnife but looked up when the
 * adapter arrives, so refreshWelcome and refreshNullData work only after setAdapter.
 */
package com.ixtelor.ejj.module.im.welcome.use.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.welcome.use.presenter.IWelcomeUsePresenter;
import com.ixtelor.ejj.module.im.welcome.use.presenter.WelcomeUsePresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

/**
 * 欢迎使用
 * Opened by the welcome push (900): a greeting and the neighbours with the same interests, to get
 * to know them.
 */
public class WelcomeUseActivity extends BaseActivity implements IWelcomeUseView {

    @BindView(R.id.lrv_list)
    LRecyclerView lrv_list;

    /**
     * Null until setAdapter inflates the header; both views belong to that header, not to the
     * activity layout.
     */
    private TextView tv_welcome_use_content;
    private TextView tv_welcome_use_null;

    private IWelcomeUsePresenter welcomeUsePresenter;

    /**
     * 启动当前页面
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, WelcomeUseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_welcome_use);
        super.setTitleText(getString(R.string.screens_title_welcome_use));
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        // Runs last because the presenter at once calls setAdapter and refreshWelcome, which need
        // the configured list.
        initData();
    }

    private void initView() {
        lrv_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        RefreshLoadMoreHelper.getInstance().setStyle(lrv_list);
    }

    private void setListener() {
        lrv_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                welcomeUsePresenter.downRefreshData();
            }
        });
        lrv_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                welcomeUsePresenter.loadMoreData();
            }
        });
    }

    private void initData() {
        welcomeUsePresenter = new WelcomeUsePresenter(this);
        welcomeUsePresenter.initAdapter();
        // The first load goes through downRefreshData, so progress is shown and the cursor starts
        // at "0".
        welcomeUsePresenter.downRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        // The greeting sits above the list as its header.
        View layout_header = View.inflate(activity, R.layout.header_welcome_use, null);
        tv_welcome_use_content = (TextView) layout_header.findViewById(R.id.tv_welcome_use_content);
        tv_welcome_use_null = (TextView) layout_header.findViewById(R.id.tv_welcome_use_null);
        // The header is added before the list receives the adapter. Each call inflates and adds
        // another header.
        adapter.addHeaderView(layout_header);
        lrv_list.setAdapter(adapter);
    }

    @Override
    public void refreshWelcome(String welcome) {
        tv_welcome_use_content.setText(welcome);
    }

    @Override
    public void refreshNullData(boolean isNull) {
        // GONE rather than INVISIBLE removes the hint's space from the header once the list has
        // rows.
        tv_welcome_use_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, lrv_list);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        // Called after each merged response, and also when load-more finds no pages left.
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, lrv_list, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, lrv_list, responseInfo, failCallBack);
    }
}
