/*
 * Shows recommended groups above a feed of dynamics in one scrolling LRecyclerView. The group grid
 * lives in a separately inflated header view, which is attached to the feed's wrapper adapter.
 * That header also has a link that opens the full group list. A GroupRecommendPresenter built in
 * initData supplies both adapters and answers refresh and load-more events. It reports back
 * through loadSuccess, refreshLoadMoreState and loadFailure, each handled by RefreshLoadMoreHelper
 * on the feed list.
 */
package com.ixtelor.ejj.module.group.recommend.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerGridItemDecoration;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.group.list.view.GroupListActivity;
import com.ixtelor.ejj.module.group.recommend.presenter.GroupRecommendPresenter;
import com.ixtelor.ejj.module.group.recommend.presenter.IGroupRecommendPresenter;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

/**
 * Function:推荐群组Fragment
 */
public class GroupRecommendFragment extends BaseFragment implements IGroupRecommendView {

    //日志输出标志
    public static final String TAG = GroupRecommendFragment.class.getName();
    /***动态列表实体*/
    @BindView(R.id.rv_dynamic)
    LRecyclerView rv_dynamic;

    /**
     * Inflated in initView without a parent. It only appears once setAdapter adds it to the
     * wrapper adapter.
     */
    private View layout_header;//头部布局
    /**
     * The grid inside the header, found by id because it is not part of the bound fragment layout.
     */
    private RecyclerView rv_group;//群组列表实体
    /**
     * Link in the header that opens GroupListActivity. setListener uses it, so initView must
     * already have run.
     */
    private TextView layout_group_more;

    /**
     * Null until initData creates it.
     */
    private IGroupRecommendPresenter groupRecommendPresenter;

    @Override
    public String getFragmentName() {
        return getString(R.string.label_homepage_group_recommend);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_group_recommend;
    }

    @Override
    public void initData(Bundle arguments) {
        groupRecommendPresenter = new GroupRecommendPresenter(this);
    }

    @Override
    public void initView(View layout_root) {
        // Only rv_dynamic is bound. The header's views do not exist in the fragment layout, so
        // they are looked up on the inflated header below.
        ButterKnife.bind(this, layout_root);

        // Passing null as the parent means the header is not yet in any view tree.
        layout_header = View.inflate(activity, R.layout.header_group_recommend, null);
        rv_group = layout_header.findViewById(R.id.rv_group_recommend);
        layout_group_more = layout_header.findViewById(R.id.layout_group_more);

        rv_group.setHasFixedSize(true);
        // Declared as LinearLayoutManager so the same variable can later hold the feed's plain
        // linear manager. The grid has three columns.
        LinearLayoutManager layoutManager=new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_group.setLayoutManager(layoutManager);

        // Transparent dividers serve as spacing between grid cells, sized from the smallest
        // spacing dimensions after SizeUtils scales them.
        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor( R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(activity.getResDimension(R.dimen.horizontal_space_smallest)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.vertical_space_smallest)));
        rv_group.addItemDecoration(itemDecorationLinear);

        // Reassigned here, so from this line on layoutManager refers to the feed's manager, not
        // the grid's.
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dynamic.setLayoutManager(layoutManager);
        // The shared helper styles the feed's refresh and load-more parts.
        RefreshLoadMoreHelper.getInstance().setStyle(rv_dynamic);
    }

    @Override
    public void loadData() {
        // initAdapter hands both adapters to this fragment, and the header is attached during that
        // step. It has to come before the refresh.
        groupRecommendPresenter.initAdapter();
        RecyclerViewHelper.getInstance().scrollToPosition(rv_dynamic, 0);
        // Posted so the refresh starts in a later turn of the main thread's loop, after this
        // method returns.
        rv_dynamic.post(new Runnable() {
            @Override
            public void run() {
                rv_dynamic.forceToRefresh();
            }
        });
    }

    @Override
    public void setListener() {
        // layout_group_more comes from the header inflated in initView.
        layout_group_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupListActivity.startActivity(activity);
            }
        });
        // Only the feed list has refresh and load-more. Both go to the presenter, which also
        // reloads the group grid on refresh.
        rv_dynamic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                groupRecommendPresenter.downRefreshData();
            }
        });
        rv_dynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                groupRecommendPresenter.loadMoreData();
            }
        });
        // Image loading is tied to scrolling of the feed, which also scrolls the header grid.
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_dynamic);
        // Registers the feed list with MediaUtils for video handling in feed items.
        MediaUtils.setVideoListener(rv_dynamic);
    }

    @Override
    public void autoRefreshData() {
        // Same scroll-to-top and posted refresh as loadData, without rebuilding adapters.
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
    public void setGroupAdapter(BaseRecyclerAdapter adapter) {
        // The grid gets the plain group adapter directly, with no wrapper and no refresh of its
        // own.
        rv_group.setAdapter(adapter);
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_dynamic.setAdapter(adapter);
        // The header is added to the wrapper, so the group grid scrolls with the feed above its
        // items.
        adapter.addHeaderView(layout_header);
    }

    @Override
    public void loadSuccess() {
        // Ends the indicator on the feed list, which also covers the header grid.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_dynamic);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        // hasMore decides whether the feed keeps offering load-more.
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_dynamic, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        // lastId and the retry callback are passed through unchanged to the helper.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_dynamic, responseInfo, failCallBack);
    }
}
