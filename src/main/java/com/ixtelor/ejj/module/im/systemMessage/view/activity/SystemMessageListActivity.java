/*
 * Shows a paged list of system messages in an LRecyclerView that supports pull-down refresh and
 * pull-up load-more, and leaves loading the data to a presenter. onCreate sets the layout and
 * binds the views, then configures the list, registers its listeners and finally creates the
 * presenter and starts the first refresh. The presenter reports back through the
 * ISystemMessageListView methods (setAdapter, loadSuccess, refreshLoadMoreState, loadFailure),
 * which hand the list to RefreshLoadMoreHelper to update its refresh and footer state. A result
 * from another screen with request code 12 and a notice id makes the presenter refresh that one
 * entry.
 */
package com.ixtelor.ejj.module.im.systemMessage.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.BaseUtils;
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
import com.ixtelor.ejj.module.im.systemMessage.presenter.IMSystemMessageListPresenter;
import com.ixtelor.ejj.module.im.systemMessage.presenter.base.ISystemMessageListPresenter;
import com.ixtelor.ejj.module.im.systemMessage.view.base.ISystemMessageListView;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

/**
 * 群验证消息 Activity
 */
public class SystemMessageListActivity extends BaseActivity implements ISystemMessageListView {

    // region 成员变量
    @BindView(R.id.lrv_list)
    LRecyclerView lrvList;
    /**
     * Stays null until initData runs, so anything that uses it must come after initData in
     * onCreate.
     */
    private ISystemMessageListPresenter mPresenter;
    // endregion

    // region 重写生命周期
    public static void startActivity(BaseActivity activity) {
        // Starts the screen with no extras, so it needs no input from the caller.
        Intent intent = new Intent(activity, SystemMessageListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_join_examine_list);
        super.setTitleText(getString(R.string.im_system_message));
        super.setLeft1Visibility(true);
        // Must run after setContentView, because lrvList is looked up in that layout; bound any
        // earlier, lrvList would be missing and initView would fail.
        ButterKnife.bind(activity);  // 绑定ButterKnife
        initView();
        setListener();
        // Runs last, so the presenter's first refresh and its callbacks reach a list that is
        // already styled and has its listeners.
        initData();
    }
    // endregion

    // region 初始化
    // 初始化View
    private void initView() {
        lrvList.setHasFixedSize(true); // 声明adapter内容改变不会影响RecyclerView自身的大小
        lrvList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)); // 设置recyclerView布局方式为纵向布局

        // 设置列表分割线
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        lrvList.addItemDecoration(itemDecorationLinear);

        // Styles the list's refresh header and load-more footer, the same parts that loadComplete
        // and refreshLoadMoreState update later.
        RefreshLoadMoreHelper.getInstance().setStyle(lrvList);        // 设置recyclerView刷新和加载更多的样式
    }

    // 初始化View监听事件
    private void setListener() {

        // 当下拉刷新的监听
        lrvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the start; the presenter answers through loadSuccess,
                // refreshLoadMoreState or loadFailure.
                mPresenter.downRefreshData();
            }
        });

        // 当上拉拉加载更多更多的监听
        lrvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches the next page; refreshLoadMoreState(false) from the presenter marks that
                // no more pages are left.
                mPresenter.loadMoreData();
            }
        });

        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, lrvList);
    }

    // 初始化数据
    private void initData() {
        mPresenter = new IMSystemMessageListPresenter(this);
        // Creates the adapter before the first downRefreshData call, so the first results have an
        // adapter to fill.
        mPresenter.initAdapter();
        mPresenter.downRefreshData();
    }
    // endregion

    // region 接口方法
    // 设置adapter
    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        lrvList.setAdapter(adapter);
    }

    // 加载完成 刷新记载更多状态
    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, lrvList);
    }

    // 刷新加载更多状态
    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        // hasMore decides whether the helper lets the user pull up for another page.
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, lrvList, hasMore);
    }

    // 刷新，加载更多失败
    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        // Passes the failed request's lastId, the response and the retry callback to the helper
        // unchanged.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, lrvList, responseInfo, failCallBack);
    }
    // endregion

    // region 回调监听
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12 with RESULT_OK and non-null data is handled; a cancelled result or
        // any other code reaches only the super call.
        if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("Bundle");
            if (bundle != null) {
                String noticeId = bundle.getString("key_notice_id");
                // A null or empty noticeId is skipped, so refreshListState only gets an id it can
                // look up.
                if (!BaseUtils.isEmptyString(noticeId)) {
                    mPresenter.refreshListState(noticeId);
                }
            }
        }
    }
    // endregion

}
