/*
 * Hosts the two-tab user list. It binds its views, sets up the list, wires tab taps,
 * pull-to-refresh and load-more to the presenter, and shows whatever the presenter reports.
 * onCreate fixes the order: layout, binding, list setup, listeners, then creating the presenter,
 * which loads the visitor tab first. Loading, completion and failure display are handed to
 * RefreshLoadMoreHelper.
 */
package com.ixtelor.ejj.module.im.visitor.view;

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
import com.ixtelor.ejj.module.im.visitor.presenter.IVisitorAndRecommendPresenter;
import com.ixtelor.ejj.module.im.visitor.presenter.VisitorAndRecommendPresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

/**
 * 访客和推荐
 * Opened from "Mine" (the visitor count) and by the visitor push (800): who came by my home page,
 * and neighbours with the same interests.
 */
public class VisitorAndRecommendActivity extends BaseActivity implements IVisitorAndRecommendView {

    /**
     * Filled by ButterKnife.bind in onCreate; null before that.
     */
    @BindView(R.id.tv_tab_visitor)
    TextView tv_tab_visitor;
    @BindView(R.id.tv_tab_recommend)
    TextView tv_tab_recommend;
    @BindView(R.id.lrv_list)
    LRecyclerView lrv_list;

    /**
     * Created in initData after the listeners are set; the listeners dereference it only when they
     * fire.
     */
    private IVisitorAndRecommendPresenter visitorPresenter;

    /**
     * 启动当前页面
     */
    public static void startActivity(BaseActivity activity) {
        // Builds an explicit intent with no extras, so the screen opens on the visitor tab, which
        // initData selects.
        Intent intent = new Intent(activity, VisitorAndRecommendActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_visitor_and_recommend);
        super.setTitleText(getString(R.string.screens_title_visitor_and_recommend));
        super.setLeft1Visibility(true);
        // Binding must follow setContentView so the bound ids exist in the window.
        ButterKnife.bind(activity);
        initView();
        setListener();
        // initData comes last because the presenter at once calls setAdapter and refreshPage,
        // which need the bound views and the configured list.
        initData();
    }

    private void initView() {
        lrv_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        RefreshLoadMoreHelper.getInstance().setStyle(lrv_list);
    }

    private void setListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tabs share one listener and are told apart by view id. A tap on the tab
                // already selected still clears the list and reloads it.
                switch (v.getId()) {
                    case R.id.tv_tab_visitor:
                        visitorPresenter.selectPage(VisitorAndRecommendPresenter.PAGE_VISITOR);
                        break;
                    case R.id.tv_tab_recommend:
                        visitorPresenter.selectPage(VisitorAndRecommendPresenter.PAGE_RECOMMEND);
                        break;
                }
            }
        };
        tv_tab_visitor.setOnClickListener(onClickListener);
        tv_tab_recommend.setOnClickListener(onClickListener);
        lrv_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                visitorPresenter.downRefreshData();
            }
        });
        lrv_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                visitorPresenter.loadMoreData();
            }
        });
    }

    private void initData() {
        // initAdapter must come before selectPage, because selectPage notifies the adapter that
        // initAdapter creates.
        visitorPresenter = new VisitorAndRecommendPresenter(this);
        visitorPresenter.initAdapter();
        visitorPresenter.selectPage(VisitorAndRecommendPresenter.PAGE_VISITOR);
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        lrv_list.setAdapter(adapter);
    }

    @Override
    public void refreshPage(int page) {
        // Exactly one tab ends up selected, since the presenter passes only 0 or 1.
        tv_tab_visitor.setSelected(page == VisitorAndRecommendPresenter.PAGE_VISITOR);
        tv_tab_recommend.setSelected(page == VisitorAndRecommendPresenter.PAGE_RECOMMEND);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, lrv_list);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        // Called after each merged response, and also when load-more is asked for with no pages
        // left.
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, lrv_list, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, lrv_list, responseInfo, failCallBack);
    }
}
