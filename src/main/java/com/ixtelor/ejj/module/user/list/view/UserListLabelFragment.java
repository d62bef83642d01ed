/*
 * Holds a search box and a cancel area above three lists: a refreshable rv_user_label, a plain
 * rv_label and rv_search for search results. initData creates the presenter, and initView binds
 * and lays out the lists. setListener, loadData and the public delegators all dereference that
 * presenter, so initData must run first. The presenter receives this fragment as its
 * IUserListLabelView; it supplies the text watcher and adapters and calls back to switch
 * visibility, scroll and report load results.
 */
package com.ixtelor.ejj.module.user.list.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.list.adapter.UserLabelRecyclerAdapter;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;
import com.ixtelor.ejj.module.user.list.interfaces.OnRequestListener;
import com.ixtelor.ejj.module.user.list.interfaces.OnResponseListener;
import com.ixtelor.ejj.module.user.list.presenter.IUserListLabelPresenter;
import com.ixtelor.ejj.module.user.list.presenter.UserListLabelPresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

/**
 * Describe 用户标签 Fragment
 */
public class UserListLabelFragment extends BaseFragment implements IUserListLabelView {

    /**
     * getInstance looks up the fragment by this tag, so only a fragment added under it is found
     * again.
     */
    public static final String TAG = UserListLabelFragment.class.getName();

    @BindView(R.id.edt_search)
    CleanEditText edt_search;

    @BindView(R.id.layout_cancel_search)
    View layout_cancel_search;

    @BindView(R.id.rv_user_label)
    LRecyclerView rv_user_label;

    @BindView(R.id.rv_label)
    RecyclerView rv_label;

    @BindView(R.id.rv_search)
    RecyclerView rv_search;

    private IUserListLabelPresenter userListLabelPresenter;

    /**
     * Returns the fragment already registered under TAG, or else a new one that is not yet added.
     * Repeated calls therefore reuse an instance only after the caller has added it with TAG.
     */
    public static UserListLabelFragment getInstance(FragmentManager fragmentManager) {
        UserListLabelFragment _fragment = (UserListLabelFragment) fragmentManager.findFragmentByTag(TAG);
        if (_fragment == null) {
            _fragment = new UserListLabelFragment();
        }
        return _fragment;
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.label_fragment_user_list_label);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_user_list_label;
    }

    @Override
    public void initData(Bundle arguments) {
        userListLabelPresenter = new UserListLabelPresenter(this);
    }

    @Override
    public void initView(View layoutRoot) {
        // Binding happens against the inflated root, and it must come before any of the list
        // fields below are touched.
        ButterKnife.bind(this, layoutRoot);

        // rv_user_label gets a vertical layout, a divider in the main line colour sized by
        // SizeUtils, and the shared refresh style. Unlike the other two lists, it is not marked
        // fixed-size.
        LinearLayoutManager _layoutManager = new LinearLayoutManager(activity);
        _layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_user_label.setLayoutManager(_layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_user_label.addItemDecoration(itemDecorationLinear);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_user_label);

        // rv_label is a plain vertical list with no divider and no refresh style.
        rv_label.setHasFixedSize(true);
        _layoutManager = new LinearLayoutManager(activity);
        _layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_label.setLayoutManager(_layoutManager);

        // rv_search gets its own divider instance, built the same way as the one above.
        rv_search.setHasFixedSize(true);
        _layoutManager = new LinearLayoutManager(activity);
        _layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_search.setLayoutManager(_layoutManager);
        itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_search.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void loadData() {
        // initAdapter runs before the login check, so only the scroll and refresh below are
        // skipped when no user is logged in.
        userListLabelPresenter.initAdapter();
        if (!BaseInfo.isLogin()) {
            return;
        }
        RecyclerViewHelper.getInstance().scrollToPosition(rv_user_label, 0);
        // forceToRefresh is posted rather than called directly. It then runs on a later pass of
        // the UI thread's queue, after the jump to position 0.
        rv_user_label.post(new Runnable() {
            @Override
            public void run() {
                rv_user_label.forceToRefresh();
            }
        });
    }

    @Override
    public void setListener() {
        edt_search.addTextChangedListener(userListLabelPresenter.getSearchTextWatcher());
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search starts only for the IME search action with non-empty text. Returning
                // true consumes every editor action, including the ones that do nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edt_search.length() > 0) {
                        userListLabelPresenter.doSearch(true);
                    }
                }
                return true;
            }
        });
        layout_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userListLabelPresenter.doCancelSearch();
            }
        });
        // Only pull-to-refresh is wired up; load-more stays off because setAdapter disables it.
        rv_user_label.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                userListLabelPresenter.downRefreshData();
            }
        });
        // Scroll-tied image loading covers rv_user_label and rv_search, but not rv_label.
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_user_label);
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_search);
    }

    @Override
    public void autoRefreshData() {
        // Unlike loadData, this path does not check the login state. setText(null) empties the
        // box, which notifies the presenter's text watcher added in setListener. After that the
        // list jumps to the top and a refresh is posted.
        super.autoRefreshData();
        edt_search.setText(null);
        RecyclerViewHelper.getInstance().scrollToPosition(rv_user_label, 0);
        rv_user_label.post(new Runnable() {
            @Override
            public void run() {
                rv_user_label.forceToRefresh();
            }
        });
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter userLabelAdapter, UserLabelRecyclerAdapter labelAdapter, UserListRecyclerAdapter searchAdapter) {
        rv_user_label.setAdapter(userLabelAdapter);
        rv_label.setAdapter(labelAdapter);
        rv_search.setAdapter(searchAdapter);
        // Load-more is switched off after the adapter is attached, so rv_user_label only ever
        // refreshes in full.
        rv_user_label.setLoadMoreEnabled(false); // 设置为不能加载更多
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_user_label);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_user_label, responseInfo, failCallBack);
    }

    @Override
    public void refreshCancelSearchVisible(boolean isVisible) {
        layout_cancel_search.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshCancelSearchEnable(boolean isEnable) {
        layout_cancel_search.setEnabled(isEnable);
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        // With no data, the search box becomes INVISIBLE and keeps its space in the layout, while
        // the cancel area is removed with GONE.
        edt_search.setVisibility(isNullData ? View.INVISIBLE : View.VISIBLE);
        layout_cancel_search.setVisibility(isNullData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshSearchVisible(boolean isSearch) {
        // Search mode hides both label lists with INVISIBLE and shows rv_search. Leaving search
        // mode also dismisses any error display.
        rv_user_label.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_label.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_search.setVisibility(isSearch ? View.VISIBLE : View.INVISIBLE);
        if (!isSearch) {
            dismissError();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Scrolls through the layout manager, not through the plain scrollToPosition helper used
        // before each refresh.
        RecyclerViewHelper.getInstance().scrollToPositionByLayoutManager(rv_user_label, position);
    }

    @Override
    public CleanEditText getSearchInputView() {
        return edt_search;
    }

    @Override
    public String getSearchInputContent() {
        return edt_search.getText().toString();
    }

    /**
     * The request listener, response listener and header view pass straight through to the
     * presenter; this fragment keeps no copy of them.
     */
    public OnRequestListener getOnRequestListener() {
        return userListLabelPresenter.getOnRequestListener();
    }

    public void setOnResponseListener(OnResponseListener onResponseListener) {
        userListLabelPresenter.setOnResponseListener(onResponseListener);
    }

    public void addHeaderView(View headerView) {
        userListLabelPresenter.addHeaderView(headerView);
    }

    /**
     * setMode, setShowSelectedState, setLimitCount and setLimitTips forward selection settings
     * unchanged. Like every delegator here, they need initData to have created the presenter
     * first.
     */
    public void setMode(boolean isSelected) {
        userListLabelPresenter.setMode(isSelected);
    }

    public void setShowSelectedState(boolean isShowSelectedState) {
        userListLabelPresenter.setShowSelectedState(isShowSelectedState);
    }

    public void setLimitCount(int limitCount) {
        userListLabelPresenter.setLimitCount(limitCount);
    }

    public void setLimitTips(String limitTips) {
        userListLabelPresenter.setLimitTips(limitTips);
    }
}
