/*
 * Shows the groups the user has joined, filtered by a tab row of first-level group types and an
 * optional scrolling row of second-level types, with a search bar in the title. The activity
 * implements IMGroupListView, and the IMGroupListPresenter built in initData calls back through
 * its overridden methods to hand over adapters, type lists, load states and errors. Tab and
 * sub-type taps, search text, scrolling and load-more all forward the selected GroupTypeMeta or
 * query to that presenter. Group detail opens with request code 4, and its result refreshes one
 * group's state. Whether searchResultRootView is visible decides whether Back closes the search or
 * leaves the screen.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.presenter.IIMGroupListPresenter;
import com.ixtelor.ejj.module.im.group.presenter.IMGroupListPresenter;
import com.ixtelor.ejj.module.im.group.view.IMGroupListView;
import com.ixtelor.ejj.module.im.group.view.adapter.IMGroupListRecyclerAdapter;
import com.ixtelor.ejj.module.im.model.group.GroupTypeMeta;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

import java.util.List;

/**
 * 加入的群列表
 */
public class IMJoinGroupListActivity extends BaseActivity implements IMGroupListView {
    /**
     * Main group list; its adapter arrives later through setAdapter.
     */
    @BindView(R.id.rv_group_list)
    LRecyclerView rvList;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.img_error)
    ImageView imgError;
    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.layout_search)
    View layout_search;// 搜索按钮
    @BindView(R.id.layout_search_root)
    FrameLayout searchResultRootView;//搜索结果布局
    @BindView(R.id.tv_search_group_none)
    TextView tvSearchGroupNone;//搜索没有结果布局
    @BindView(R.id.rv_search_group_result)
    RecyclerView rvSearchList;//群搜索结果列表
    /**
     * These three are not bound by ButterKnife; initView creates them from the inflated search
     * title bar.
     */
    CleanEditText searchEdit;
    TextView tvSearchCancel;
    View searchRootView;

    @BindView(R.id.layout_group_type)
    TabLayout rgGroupType;//群分类
    @BindView(R.id.scroll_group_type_second)
    HorizontalScrollView scSecondType;//二级系列滚动布局
    @BindView(R.id.second_type_root)
    LinearLayout secondTypeRoot;//二级系列根布局

    /**
     * Created in initData, which runs after initView and setListener, so the listeners set up
     * there must not fire before initData.
     */
    IIMGroupListPresenter mPresenter;

    public static void startActivity(BaseActivity preActivity) {
        Intent intent = new Intent(preActivity, IMJoinGroupListActivity.class);
        preActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_avtivity_join_group_list);

        super.setTitleText(getString(R.string.im_menu_add_group_title));
        super.setLeft1Visibility(true);
        // Binding comes first because initView and setListener use the bound views; the presenter
        // is created last, in initData.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        //添加分割线
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // The divider thickness is the line_width dimension scaled by SizeUtils.getAutoHeight.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rvList.addItemDecoration(itemDecorationLinear);
        //初始化下拉刷新控件的样式
        RefreshLoadMoreHelper.getInstance().setStyle(rvList);
        // Inflates and wires the search bar only when searchRootView is still null.
        if (searchRootView == null) {
            // The view is inflated with no parent because addTitleCustomView attaches it below;
            // that is what the lint suppression covers.
            searchRootView = getLayoutInflater().inflate(R.layout.im_activity_search_title_bar, null);
            tvSearchCancel = ((TextView) searchRootView.findViewById(R.id.layout_cancel_search));
            searchEdit = ((CleanEditText) searchRootView.findViewById(R.id.edt_search));

            tvSearchCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideSearchView();
                }
            });

            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the text empties the results and shows the empty list instead of
                    // the no-result text; any other text searches again on every change.
                    if (s.length() <= 0) {
                        mPresenter.clearSearchResult();
                        showSearchList();
                    } else {
                        mPresenter.doSearchGroup(s.toString());
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search key searches only when there is text, and every editor action
                    // returns true, so the event is always marked handled.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 当按了搜索之后关闭软键盘
                        if (searchEdit.length() > 0) {
                            mPresenter.doSearchGroup(v.getText().toString());
                            dismissKeyboard();
                        }
                        return true;
                    }
                    return true;
                }
            });
        }
        // The search bar is attached hidden; showSearchView makes it visible.
        addTitleCustomView(searchRootView);
        setTitleCustomViewVisibility(false);
    }

    private void setListener() {
        rvList.setPullRefreshEnabled(false);// 禁用下拉刷新功能
        rvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more requests go to the presenter, which keeps the paging state
                // for this screen.
                mPresenter.downRefreshData();
            }
        });
        rvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });
        //控制滚动 停止滚动的时候加载图片
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rvList);
        //搜索功能
        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides how searching begins when the search button is tapped.
                mPresenter.initSearchAction();
            }
        });
    }

    private void initData() {
        // The presenter gets this view; the adapters are set up before the group types are
        // requested.
        mPresenter = new IMGroupListPresenter(this);
        mPresenter.initAdapter();
        mPresenter.getGroupType();
    }

    @Override
    public int getType() {
        //1 加入的群
        return 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //**************************************************实现方法*************************************************

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rvList.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rvList);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rvList, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rvList, responseInfo, failCallBack);
    }

    @Override
    public void showGroupDetail(String groupId, int groupStatus) {
        // Request code 4 is the one onActivityResult handles.
        IMGroupDetailActivity.startActivity(this, groupId, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with RESULT_OK and a non-empty "key_group_id" in the returned
        // "Bundle" triggers refreshGroupState; everything else is ignored.
        switch (requestCode) {
            case 4://群详情
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("Bundle");
                        if (bundle != null) {
                            String groupId = bundle.getString("key_group_id");
                            if (!BaseUtils.isEmptyString(groupId)) {
                                //刷新群状态
                                mPresenter.refreshGroupState(groupId);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void showSearchView() {
        // The error view is hidden while the title search bar is shown and focused with the
        // keyboard up, and then the search adapter and the result panel appear.
        dismissError();
        EditText edt_search = searchEdit.getEditText();
        setTitleCustomViewVisibility(true);
        edt_search.requestFocus();
        showKeyboard(edt_search);
        initSearchView();
    }

    private void initSearchView() {
        mPresenter.initSearchAdapter();
        searchResultRootView.setVisibility(View.VISIBLE);
    }

    private void hideSearchView() {
        // Reverses showSearchView: it clears the text, hides the title bar and the result panel,
        // empties the results, and lets the presenter restore the error state hidden earlier.
        searchEdit.setText("");
        setTitleCustomViewVisibility(false);
        mPresenter.clearSearchResult();
        searchResultRootView.setVisibility(View.GONE);
        mPresenter.restoreError();
    }

    @Override
    public void setSearchAdapter(IMGroupListRecyclerAdapter searchAdapter) {
        // A new vertical layout manager is attached each time a search adapter is supplied.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSearchList.setLayoutManager(linearLayoutManager);

        rvSearchList.setAdapter(searchAdapter);
    }

    /**
     * 监听手机的返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the search panel is visible, Back only closes the search and consumes the event;
        // otherwise default handling applies.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (searchResultRootView.getVisibility() == View.VISIBLE) {
                hideSearchView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showSearchList() {
        // The results and the no-result text are mutually exclusive; INVISIBLE keeps their layout
        // space.
        rvSearchList.setVisibility(View.VISIBLE);
        tvSearchGroupNone.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSearchNone() {
        tvSearchGroupNone.setVisibility(View.VISIBLE);
        rvSearchList.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("InflateParams")
    @Override
    public void setViewType(List<GroupTypeMeta> firstTypeList) {//一级目录
        // Each first-level type becomes a tab tagged with its GroupTypeMeta, and only the first
        // one loads data; for example, three types give three tabs and one getGroupData call. An
        // empty list adds no tabs and loads nothing.
        for (int x= 0;x<firstTypeList.size(); x++){
            GroupTypeMeta type =firstTypeList.get(x);
            TabLayout.Tab button = rgGroupType.newTab();
            button.setTag(type);
            button.setText(type.getName());
            type.setSelected(true);

            if (x==0) {
                //加载群
                mPresenter.getGroupData(type);
            }
            rgGroupType.addTab(button);
        }
        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // added tab does not trigger a second load of that type.
        rgGroupType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                GroupTypeMeta buttonType = (GroupTypeMeta) tab.getTag();
                // Tabs without a GroupTypeMeta tag are ignored.
                if (buttonType==null){
                    return;
                }
                buttonType.setSelected(true);
                // The "全部" tab is matched by its text: it hides the second row and loads its own
                // type.
                if (BaseUtils.equalsString("全部",tab.getText())){
                    scSecondType.setVisibility(View.GONE);
                    mPresenter.getGroupData(buttonType);
                }else {
                    // Another tab with sub-types rebuilds the second row and loads the first
                    // sub-type. A tab without them hides the row and loads its own data.
                    if (!BaseUtils.isEmptyList(buttonType.getSons())){
                        // Old sub-type views are removed before rebuilding, so they don't build up
                        // across tab switches.
                        secondTypeRoot.removeAllViews();
                        scSecondType.setVisibility(View.VISIBLE);
                        for (int y = 0; y<buttonType.getSons().size(); y++){
                            GroupTypeMeta secondType = buttonType.getSons().get(y);
                            //添加到二级类型中去
                            final TextView tvSecondType = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_im_group_second, null);
                            tvSecondType.setText(secondType.getName());
                            tvSecondType.setTag(secondType);
                            // Only the first sub-type is highlighted and loaded when the row is
                            // built.
                            if (y==0){
                                secondType.setSelected(true);
                                tvSecondType.setTextColor(getResources().getColor(R.color.main));
                                tvSecondType.setBackground(getResources().getDrawable(R.color.white));
                                //加载群列表
                                mPresenter.getGroupData(secondType);
                            }
                            tvSecondType.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GroupTypeMeta secondType = (GroupTypeMeta) tvSecondType.getTag();
                                    // Every child is restyled, and only the one whose id equals
                                    // the clicked id is selected and loaded. For example, tapping
                                    // s2 among [s1, s2, s3] greys out s1 and s3 and calls
                                    // getGroupData(s2) once. The clicked type's id must be
                                    // non-null for this comparison.
                                    for (int z=0;z< secondTypeRoot.getChildCount(); z++){
                                        TextView view = (TextView) secondTypeRoot.getChildAt(z);
                                        GroupTypeMeta type = (GroupTypeMeta) view.getTag();
                                        if (secondType.getId().equals(type.getId())){
                                            type.setSelected(true);
                                        }else {
                                            type.setSelected(false);
                                        }
                                        if (type.isSelected()){
                                            view.setTextColor(getResources().getColor(R.color.main));
                                            view.setBackground(getResources().getDrawable(R.color.white));
                                            //加载群列表
                                            mPresenter.getGroupData(type);
                                        }else {
                                            view.setTextColor(getResources().getColor(R.color.main_font_lv_1));
                                            view.setBackground(getResources().getDrawable(R.color.main_bg_lv_1));
                                        }
                                    }
                                }
                            });
                            secondTypeRoot.addView(tvSecondType);
                        }
                    }else {
                        // A tab without sub-types hides the second row and loads its own type.
                        scSecondType.setVisibility(View.GONE);
                        mPresenter.getGroupData(buttonType);
                    }
                }
            }

            // Unselecting or reselecting a tab does nothing, so tapping the current tab does not
            // reload it.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void showError(int imgRes, CharSequence content) {
        layoutError.setVisibility(View.VISIBLE);

        // A resource id of zero or less hides the image; empty content falls back to the
        // null_data_content string.
        if (imgRes <= 0) {
            imgError.setVisibility(View.GONE);
        } else {
            imgError.setVisibility(View.VISIBLE);
            imgError.setImageResource(imgRes);
        }

        tvError.setText(BaseUtils.isEmptyString(content) ? getString(R.string.null_data_content) : content);
    }

    @Override
    public void dismissError() {
        // INVISIBLE keeps the error layout's space, unlike the GONE used elsewhere.
        layoutError.setVisibility(View.INVISIBLE);
    }
}
