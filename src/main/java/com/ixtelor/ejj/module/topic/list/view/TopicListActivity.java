/*
 * Shows the topic list in an LRecyclerView with pull-down refresh, load-more paging and a search
 * entry. onCreate binds the layout views, styles the list and attaches listeners. It then creates
 * a TopicListPresenter, which installs the adapter and starts the first refresh. User gestures go
 * to the presenter, which calls back through the ITopicListView methods, and these delegate to
 * RefreshLoadMoreHelper to update the list's refresh and load-more state. Activity results are
 * passed on to the presenter too.
 */
package com.ixtelor.ejj.module.topic.list.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.topic.list.presenter.ITopicListPresenter;
import com.ixtelor.ejj.module.topic.list.presenter.TopicListPresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

public class TopicListActivity extends BaseActivity implements ITopicListView {

    @BindView(R.id.layout_search)
    View layout_search;
    @BindView(R.id.rv_topic)
    LRecyclerView rv_topic;

    private ITopicListPresenter topicListPresenter;

    /**
     * Opens this screen with startActivityForResult, so the caller's onActivityResult receives
     * request code 47 when this screen finishes.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, TopicListActivity.class);
        activity.startActivityForResult(intent, 47);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded, and the presenter decides through TopicHelper whether it
        // affects the list.
        topicListPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up layout_search and
        // rv_topic in it.
        super.setContentView(R.layout.activity_topic_list);

        super.setTitleText(getString(R.string.title_activity_topic_list));
        super.setLeft1Visibility(true);

        // Binding has to come before initView and setListener, which both use the bound fields.
        ButterKnife.bind(activity);

        initView();
        // The listeners read topicListPresenter only when they fire, so they can be registered
        // before initData assigns it.
        setListener();
        initData();
    }

    private void initView() {
        rv_topic.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_topic.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // The divider height is the line_width dimension passed through SizeUtils.getAutoHeight.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rv_topic.addItemDecoration(itemDecorationLinear);

        // The refresh and load-more appearance comes from the shared RefreshLoadMoreHelper.
        RefreshLoadMoreHelper.getInstance().setStyle(rv_topic);
    }

    private void setListener() {
        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicListPresenter.doSearch();
            }
        });

        // Pull-down refresh maps to downRefreshData and load-more maps to loadMoreData, which
        // sends no request once a reply has reported no more pages.
        rv_topic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                topicListPresenter.downRefreshData();
            }
        });
        rv_topic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                topicListPresenter.loadMoreData();
            }
        });
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_topic);
    }

    private void initData() {
        topicListPresenter = new TopicListPresenter(this);
        // initAdapter calls back into setAdapter. It must run before autoRefreshData, because
        // replies write into the list it creates.
        topicListPresenter.initAdapter();
        topicListPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_topic.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_topic);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_topic, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        // lastId and the failure callback pass through unchanged, so the helper can handle the
        // error and offer a reload.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_topic, responseInfo, failCallBack);
    }
}
