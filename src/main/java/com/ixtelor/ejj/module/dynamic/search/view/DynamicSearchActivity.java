/*
 * Search screen for dynamics. It puts a search box and a cancel button in a custom title bar, sets
 * up the LRecyclerView and hands all data work to a DynamicSearchPresenter that takes this
 * activity as its view. onCreate must run initView, setListener and initData in that order: the
 * listeners use the inflated title views, and initData creates the presenter, which then attaches
 * the adapter. The keyboard search action with non-empty text starts a search. The presenter
 * reports results, failures and paging state back through IDynamicSearchView and reads the query
 * through getSearchInput.
 */
package com.ixtelor.ejj.module.dynamic.search.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.search.presenter.DynamicSearchPresenter;
import com.ixtelor.ejj.module.dynamic.search.presenter.IDynamicSearchPresenter;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

public class DynamicSearchActivity extends BaseActivity implements IDynamicSearchView {

    private CleanEditText edt_search;
    private View layout_cancel_search;
    private View layout_title_bar;

    @BindView(R.id.rv_dynamic)
    LRecyclerView rv_dynamic;

    private IDynamicSearchPresenter dynamicSearchPresenter;

    /**
     * Opens the screen with no extras; the query is typed on the screen itself.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, DynamicSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the presenter can update list items changed by screens opened from
        // here; initData has already created the presenter.
        dynamicSearchPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_dynamic_search);
        // Fills rv_dynamic through the view lookup, which has to happen before initView configures
        // it.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }


    private void initView() {
        // The title bar is inflated without a parent and added full width and height through
        // addTitleCustomView, so edt_search and the cancel view are found in it, not in the
        // content layout.
        layout_title_bar = View.inflate(activity, R.layout.layout_dynamic_search_title_bar, null);
        edt_search = (CleanEditText) layout_title_bar.findViewById(R.id.edt_search);
        layout_cancel_search = layout_title_bar.findViewById(R.id.layout_cancel_search);
        addTitleCustomView(layout_title_bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dynamic.setLayoutManager(layoutManager);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_dynamic);
    }

    private void setListener() {
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the IME search action
                if (actionId == 3) {
                    // An empty box sends no request, yet the action is still consumed by returning
                    // true.
                    if (edt_search.length() > 0) {
                        dynamicSearchPresenter.autoRefreshData();
                    }
                }
                return true;
            }
        });

        layout_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rv_dynamic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                dynamicSearchPresenter.downRefreshData();
            }
        });
        rv_dynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                dynamicSearchPresenter.loadMoreData();
            }
        });

        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_dynamic);

        MediaUtils.setVideoListener(rv_dynamic);
    }

    private void initData() {
        dynamicSearchPresenter = new DynamicSearchPresenter(this);
        dynamicSearchPresenter.initAdapter();
        // The keyboard opens at once because results appear only after a search is submitted.
        showKeyboard(edt_search.getEditText());
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_dynamic.setAdapter(adapter);
        // Pull-to-refresh is turned off as soon as the adapter is attached, so new searches come
        // from the keyboard search action.
        rv_dynamic.setPullRefreshEnabled(false);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_dynamic);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_dynamic, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        // Passes the request's cursor and the retry callback on to the shared helper.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_dynamic, responseInfo, failCallBack);
    }

    @Override
    public String getSearchInput() {
        // The text is read on every request, so paging after editing the box without searching
        // again uses the new text.
        return edt_search.getText().toString();
    }
}
