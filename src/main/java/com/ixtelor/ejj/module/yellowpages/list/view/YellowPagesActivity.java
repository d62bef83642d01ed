/*
 * Android screen that lists yellow-pages entries with pull-to-refresh and load-more, plus a
 * separate search result list, and acts as the passive view for YellowPagesPresenter. onCreate
 * sets the layout and binds views with ButterKnife. It then builds layout managers and the
 * presenter, and wires listeners that forward user actions to the presenter. Finally it asks the
 * presenter to build adapters and start the first refresh. The presenter calls back through the
 * IYellowPagesView methods to end loading states and toggle which list and controls are shown.
 */
package com.ixtelor.ejj.module.yellowpages.list.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.yellowpages.list.adapter.YellowPagesRecyclerAdapter;
import com.ixtelor.ejj.module.yellowpages.list.presenter.IYellowPagesPresenter;
import com.ixtelor.ejj.module.yellowpages.list.presenter.YellowPagesPresenter;
import com.ixtelor.ejj.module.yellowpages.model.YellowPages;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

public class YellowPagesActivity extends BaseActivity implements IYellowPagesView {

    @BindView(R.id.edt_search)
    CleanEditText edt_search;
    @BindView(R.id.layout_cancel_search)
    View layout_cancel_search;
    @BindView(R.id.rv_yellow_pages)
    LRecyclerView rv_yellow_pages;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    private TextView right_1;

    private IYellowPagesPresenter yellowPagesPresenter;

    /**
     * Starts the screen with no preselected entry; the Bundle extra is still attached but holds no
     * YellowPages key.
     */
    public static void startActivity(BaseFrameActivity activity) {
        startActivity(activity, null);
    }

    /**
     * Serialises the entry with fastjson under the key YellowPages, inside a bundle stored as the
     * Bundle extra. initData reads both keys back, so they must change together.
     */
    public static void startActivity(BaseFrameActivity activity, YellowPages yellowPages) {
        Intent intent = new Intent(activity, YellowPagesActivity.class);
        Bundle bundle = new Bundle();
        if (yellowPages != null) {
            bundle.putString("YellowPages", JSON.toJSONString(yellowPages));
        }
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on onCreate having created the presenter in initView.
        yellowPagesPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        super.setContentView(R.layout.activity_yellow_pages);
        //设置标题文字
        super.setTitleText(getString(R.string.title_activity_yellow_pages));
        //显示标题栏左边按钮
        super.setLeft1Visibility(true);
        //绑定控件
        ButterKnife.bind(activity);
        //初始化控件
        initView();
        //监听
        setListener();
        //初始化数据
        initData();
    }

    /**
     * Must run after ButterKnife.bind, since it reads bound fields. Each RecyclerView gets its own
     * LinearLayoutManager because one layout manager cannot be attached to two RecyclerViews. The
     * presenter is created last, and setListener depends on it existing.
     */
    private void initView() {
        //右边文本
        right_1 = super.getRight1();
        right_1.setText(R.string.add);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_yellow_pages.setLayoutManager(layoutManager);
        // Applies RefreshLoadMoreHelper's arrow, colour and footer-text styling to the paged list.
        RefreshLoadMoreHelper.getInstance().setStyle(rv_yellow_pages);

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_search.setLayoutManager(layoutManager);

        yellowPagesPresenter = new YellowPagesPresenter(this);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yellowPagesPresenter.doAdd();
            }
        });
        // The presenter supplies the text watcher, so every edit to the search box is reported to
        // it.
        edt_search.addTextChangedListener(yellowPagesPresenter.getSearchTextWatcher());
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action with a non-empty box triggers a search. Returning
                // true consumes every editor action, so the keyboard's default handling never
                // runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 搜索
                    if (edt_search.length() > 0) {
                        yellowPagesPresenter.doSearch();
                    }
                }
                return true;
            }
        });
        layout_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yellowPagesPresenter.doCancelSearch();
            }
        });
        // Pull-down maps to downRefreshData and reaching the footer to loadMoreData; the view
        // keeps no paging state of its own.
        rv_yellow_pages.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                yellowPagesPresenter.downRefreshData();
            }
        });
        rv_yellow_pages.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                yellowPagesPresenter.loadMoreData();
            }
        });
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter yellowPagesAdapter, YellowPagesRecyclerAdapter searchAdapter) {
        rv_yellow_pages.setAdapter(yellowPagesAdapter);
        rv_search.setAdapter(searchAdapter);
    }

    /***
     * 初始化数据
     */
    private void initData() {
        // Launches through startActivity always attach the bundle, but its YellowPages key is
        // present only when an entry was given. The entry is set before initAdapter and
        // autoRefreshData run.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            yellowPagesPresenter.setYellowPages(
                    JSON.parseObject(bundle.getString("YellowPages"), YellowPages.class)
            );
        }

        //加载更多适配器
        yellowPagesPresenter.initAdapter();

        //刷新数据
        yellowPagesPresenter.autoRefreshData();
    }

    @Override
    public void loadSuccess() {
        // Only ends the refresh or load-more animation; whether more pages exist is reported
        // separately through refreshLoadMoreState.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_yellow_pages);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_yellow_pages, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        // lastId lets the helper tell a first-page failure, which gets a dialog, from a later-page
        // failure, which gets a footer retry.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_yellow_pages, responseInfo, failCallBack);
    }

    @Override
    public void refreshAddVisible(boolean isVisible) {
        super.setRight1Visibility(isVisible);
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
        // With no data the search box becomes INVISIBLE and keeps its layout space, while the
        // cancel button is removed with GONE.
        edt_search.setVisibility(isNullData ? View.INVISIBLE : View.VISIBLE);
        layout_cancel_search.setVisibility(isNullData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshSearchVisible(boolean isSearch) {
        // Exactly one list shows at a time, and both use INVISIBLE so they keep their size.
        // Leaving search mode also clears the base activity's error state.
        rv_yellow_pages.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_search.setVisibility(isSearch ? View.VISIBLE : View.INVISIBLE);

        if (!isSearch) {
            dismissError();
        }
    }

    @Override
    public CleanEditText getSearchInputView() {
        return edt_search;
    }

    @Override
    public String getSearchInputContent() {
        // Returns the raw, untrimmed text; an empty box yields an empty string.
        return edt_search.getText().toString();
    }
}
