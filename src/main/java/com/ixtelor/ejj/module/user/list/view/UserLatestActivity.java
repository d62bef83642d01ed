/*
 * Shows a vertical user list that can be refreshed and paged, and hands the pull-to-refresh and
 * load-more gestures to a presenter. onCreate sets the layout and binds rv_user, then styles the
 * list and attaches listeners, and only after that creates the presenter. The presenter is given
 * this activity as its IUserLatestView and reports back through setAdapter, loadSuccess,
 * refreshLoadMoreState and loadFailure. Each of those callbacks hands rv_user to the shared
 * RefreshLoadMoreHelper.
 */
package com.ixtelor.ejj.module.user.list.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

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
import com.ixtelor.ejj.module.user.list.presenter.IUserLatestPresenter;
import com.ixtelor.ejj.module.user.list.presenter.UserLatestPresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

public class UserLatestActivity extends BaseActivity implements IUserLatestView {

    @BindView(R.id.rv_user)
    LRecyclerView rv_user;

    private IUserLatestPresenter userLatestPresenter;

    /**
     * Opens this screen from any BaseFrameActivity with an explicit intent that carries no extras.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent _intent = new Intent(activity, UserLatestActivity.class);
        activity.startActivity(_intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before the binding below, because binding looks up rv_user
        // among the window's views and throws if it is missing.
        super.setContentView(R.layout.activity_user_latest);

        super.setTitleText(getString(R.string.title_activity_user_latest));
        super.setLeft1Visibility(true);

        // Binding has to come before initView and setListener, since both dereference rv_user.
        ButterKnife.bind(activity);

        initView();
        setListener();
        // setListener runs before the presenter exists. This works because the listeners read
        // userLatestPresenter only when a gesture fires, and by then initData has assigned it.
        initData();
    }

    /**
     * The divider uses the main line colour, and its height is the line width dimension scaled by
     * SizeUtils.
     */
    private void initView() {
        rv_user.setHasFixedSize(true);
        LinearLayoutManager _layoutManager = new LinearLayoutManager(activity);
        _layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_user.setLayoutManager(_layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_user.addItemDecoration(itemDecorationLinear);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_user);
    }

    private void setListener() {
        rv_user.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                userLatestPresenter.downRefreshData();
            }
        });
        rv_user.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                userLatestPresenter.loadMoreData();
            }
        });
        // Image loading is tied to rv_user's scrolling through ImageLoaderHelper.
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_user);
    }

    private void initData() {
        // Passing this activity makes it the presenter's view. initAdapter is called before
        // autoRefreshData, so adapter setup always comes ahead of the first load request.
        userLatestPresenter = new UserLatestPresenter(this);
        userLatestPresenter.initAdapter();
        userLatestPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_user.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_user);
    }

    /**
     * hasMore tells the helper whether rv_user may ask for further pages.
     */
    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_user, hasMore);
    }

    /**
     * lastId, responseInfo and failCallBack pass through unchanged, so the helper decides how
     * rv_user shows the failure.
     */
    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_user, responseInfo, failCallBack);
    }
}
