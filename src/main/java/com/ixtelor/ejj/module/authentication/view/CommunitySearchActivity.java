/*
 * Runs the community search page (搜索小区页面). Typing is passed to CommunitySearchPresenter through
 * its TextWatcher, the keyboard's search action starts a search, and a create-community entry is
 * offered. Two vertical lists share one setup: search results and nearby communities, each given a
 * presenter-built adapter. The presenter then switches the result list, the nearby block, the
 * empty-result layout and the cancel button through the refresh callbacks. The presenter is
 * created in initView before setListener needs it, and initData builds the adapters before loading
 * nearby data.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.adapter.CommunitySearchRecyclerAdapter;
import com.ixtelor.ejj.module.authentication.presenter.CommunitySearchPresenter;
import com.ixtelor.ejj.module.authentication.presenter.ICommunitySearchPresenter;

/**
 * 搜索小区页面
 */
public class CommunitySearchActivity extends BaseActivity implements ICommunitySearchView {
    private ICommunitySearchPresenter communitySearchPresenter;

    @BindView(R.id.edt_search)
    CleanEditText edt_search;
    @BindView(R.id.layout_cancel_search)
    View layout_cancel_search;
    @BindView(R.id.rv_community)
    RecyclerView rv_community;
    @BindView(R.id.layout_null_data)
    View layout_null_data;
    @BindView(R.id.layout_nearby)
    View layout_nearby;
    @BindView(R.id.rv_community_nearby)
    RecyclerView rv_community_nearby;
    @BindView(R.id.layout_create_community)
    View layout_create_community;

    /**
     * Activity启动入口
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, CommunitySearchActivity.class);
        Bundle bundle = new Bundle();
        // An empty Bundle is sent under the key "Bundle".
        intent.putExtra("Bundle", bundle);
        // Request code 19 is what the caller receives in its onActivityResult.
        activity.startActivityForResult(intent, 19);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter without filtering on the request code.
        communitySearchPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, unlike the other base-class setters, which come after it.
        super.setKeyboard(false);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_community_search);
        super.setTitleText(getString(R.string.title_activity_community_search));
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        // The list layouts are configured before the presenter exists. Adapters are attached only
        // later, through setAdapter and setAdapterNearby.
        setRecyclerView(rv_community);
        setRecyclerView(rv_community_nearby);
        communitySearchPresenter = new CommunitySearchPresenter(this);
    }

    private void setListener() {
        // Relies on initView having created the presenter already, otherwise this line would
        // dereference null.
        edt_search.addTextChangedListener(communitySearchPresenter.getSearchTextWatcher());
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search starts only for the IME search action with non-empty text. Returning
                // true marks every editor action as handled, so an empty search press does
                // nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && edt_search.length() > 0) {
                    communitySearchPresenter.doSearch(true);
                }
                return true;
            }
        });
        layout_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                communitySearchPresenter.doCancelSearch();
            }
        });
        layout_create_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                communitySearchPresenter.doCreateCommunity();
            }
        });
    }

    private void initData() {
        // Adapters are created and handed to the lists before nearby data is requested, so the
        // loaded data has a list to appear in.
        communitySearchPresenter.initAdapter();
        communitySearchPresenter.getNearbyData();
    }

    private void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        // The dividers are one line_width high in main_line colour, scaled by SizeUtils.
        // includeEdge also draws dividers at the list edges.
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void setAdapter(CommunitySearchRecyclerAdapter adapter) {
        rv_community.setAdapter(adapter);
    }

    @Override
    public void setAdapterNearby(CommunitySearchRecyclerAdapter adapter) {
        rv_community_nearby.setAdapter(adapter);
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
    public void refreshSearchVisible(boolean isVisible) {
        // INVISIBLE, unlike GONE, keeps the view's layout space, so toggling these areas does not
        // shift the views around them.
        rv_community.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshNearbyVisible(boolean isVisible) {
        layout_nearby.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshNullDataVisible(boolean isVisible) {
        layout_null_data.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public CleanEditText getSearchInputView() {
        return edt_search;
    }

    @Override
    public String getSearchInputContent() {
        // Returns the current text, which is an empty string when the field is blank.
        return edt_search.getText().toString();
    }
}
