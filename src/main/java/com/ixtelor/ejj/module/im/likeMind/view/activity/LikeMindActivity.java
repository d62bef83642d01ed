/*
 * Shows two switchable lists, groups and persons, under a two-tab bar, and passes user actions to
 * a list presenter that fills them. onCreate sets the layout, binds the views, builds the tabs and
 * list styling, attaches the refresh, load-more and tab listeners, and then creates the presenter.
 * The presenter hands back both adapters through setAdapter and reports results through the
 * ILikeMindListView callbacks. Each callback is aimed at either the group list or the person list,
 * and this class passes it on to RefreshLoadMoreHelper for that list. A result from the group
 * detail screen makes the presenter refresh that group's state.
 */
package com.ixtelor.ejj.module.im.likeMind.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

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
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupDetailActivity;
import com.ixtelor.ejj.module.im.likeMind.presenter.ILikeMindListPresenter;
import com.ixtelor.ejj.module.im.likeMind.presenter.LikeMindListPresenter;
import com.ixtelor.ejj.module.im.likeMind.view.base.ILikeMindListView;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

public class LikeMindActivity extends BaseActivity implements ILikeMindListView {
    /**
     * String resources for the tab labels: index 0 is the group tab and index 1 the person tab,
     * matching the tags set in initView.
     */
    private int[] titleRes = {R.string.im_like_mind_group,R.string.im_like_mind_person};
    @BindView(R.id.layout_type)
    TabLayout rgType;
    @BindView(R.id.rv_group_list)
    LRecyclerView rvGroupList;
    @BindView(R.id.rv_person_list)
    LRecyclerView rvPersonList;
    /**
     * Created in initData. Every listener and the onResume call dereference it, so it must be set
     * before any of them runs.
     */
    private ILikeMindListPresenter mPresenter;


    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, LikeMindActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_like_mind);
        super.setTitleText(getString(R.string.im_activity_title_find_user));
        super.setLeft1Visibility(true);
        // Binding must come after setContentView, because the views are looked up in the window's
        // decor view. initView, setListener and initData all rely on the bound fields.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }


    private void initView() {
        String group = getString(titleRes[0]);
        String person = getString(titleRes[1]);
        TabLayout.Tab groupTab = rgType.newTab();
        groupTab.setText(group);
        // The tab listener reads this tag to choose the list type, so it must be the Integer 0 or
        // 1.
        groupTab.setTag(0);
        rgType.addTab(groupTab);

        TabLayout.Tab personTab = rgType.newTab();
        personTab.setText(person);
        personTab.setTag(1);
        rgType.addTab(personTab);
        // Fixed mode with fill gravity splits the bar evenly between the two tabs.
        rgType.setTabGravity(TabLayout.GRAVITY_FILL);
        rgType.setTabMode(TabLayout.MODE_FIXED);
        initListView();
    }

    private void initListView() {
        final LinearLayoutManager groupLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        final LinearLayoutManager personLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // One decoration instance is added to both lists: a divider in the main line colour, with
        // its height scaled from the line width dimension.
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));

        rvGroupList.setHasFixedSize(true);
        rvPersonList.setHasFixedSize(true);
        rvGroupList.setLayoutManager(groupLayoutManager);
        rvPersonList.setLayoutManager(personLayoutManager);

        rvGroupList.addItemDecoration(itemDecorationLinear);
        rvPersonList.addItemDecoration(itemDecorationLinear);
        RefreshLoadMoreHelper.getInstance().setStyle(rvGroupList);
        RefreshLoadMoreHelper.getInstance().setStyle(rvPersonList);
    }

    private void setListener() {
        rvGroupList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists call the same presenter methods with no list argument, so the
                // presenter decides which data is reloaded.
                mPresenter.downRefreshData();
            }
        });

        rvPersonList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.downRefreshData();
            }
        });

        rvGroupList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });
        rvPersonList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rvGroupList);
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rvPersonList);

        /**
         * tab切换
         */
        rgType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tag 0 selects type 0, and any other tag selects type 1. The listener is attached
                // after both tabs are added, so adding them fires no change; initData sets the
                // first type itself.
                if ((int) tab.getTag() == 0) {
                    mPresenter.onTypeChange(0);
                } else {
                    mPresenter.onTypeChange(1);
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {
        // The presenter is given this view and 0. It then builds the adapters, which come back
        // through the two-argument setAdapter, and type 0 is selected to match the first tab.
        mPresenter = new LikeMindListPresenter(this, 0);
        mPresenter.initAdapter();
        mPresenter.onTypeChange(0);
    }


    @Override
    public int getType() {
        return 1;
    }

    @Override
    public TabLayout getTabLayout() {
        return rgType;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, always after onCreate has set the
        // presenter.
        mPresenter.getUnreadCount();
    }


    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {

    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapterGroup, LRecyclerViewAdapter adapterUser) {
        // The person list takes the second adapter and the group list takes the first.
        rvPersonList.setAdapter(adapterUser);
        rvGroupList.setAdapter(adapterGroup);
    }

    @Override
    public void showGroupDetail(String groupId, int groupStatus) {
        // Opens the group detail screen with the value 4, the same value that onActivityResult
        // checks as the request code.
        IMGroupDetailActivity.startActivity(this, groupId, 4);
    }

    @Override
    public void showList(int listType) {
        // Type 0 shows the group list and hides the person list; any other value does the reverse.
        // INVISIBLE, unlike GONE, keeps the hidden list laid out.
        if (listType == 0) {
            rvGroupList.setVisibility(View.VISIBLE);
            rvPersonList.setVisibility(View.INVISIBLE);
        } else {
            rvGroupList.setVisibility(View.INVISIBLE);
            rvPersonList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadSuccess() {
        
    }

    @Override
    public void loadGroupListSuccess() {
        // Ends the refresh or load-more indicator on the group list only.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rvGroupList);
    }

    @Override
    public void loadUserListSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rvPersonList);
    }

    @Override
    public void refreshLoadMoreState(boolean isEnd) {

    }

    @Override
    public void refreshGroupLoadMoreState(boolean isEnd) {
        // isEnd reaches the helper for the group list only, so the person list's load-more state
        // is not affected.
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rvGroupList, isEnd);
    }

    @Override
    public void refreshUserLoadMoreState(boolean isEnd) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rvPersonList, isEnd);
    }

    @Override
    public void loadFailure(String msg, NetResponseInfo responseInfo, NetRequestFailCallBack callBack) {
        
    }

    @Override
    public void loadUserFailure(String msg, NetResponseInfo responseInfo, NetRequestFailCallBack callBack) {
        // Failure handling goes to the person list only; the response info and callback are passed
        // through unchanged.
        RefreshLoadMoreHelper.getInstance().loadFailure(msg, activity, rvPersonList, responseInfo, callBack);
    }

    @Override
    public void loadGroupFailure(String msg, NetResponseInfo responseInfo, NetRequestFailCallBack callBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(msg, activity, rvGroupList, responseInfo, callBack);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with RESULT_OK is handled. The group id is read from the Bundle
        // extra "Bundle" under "key_group_id". A missing intent, a missing bundle or an empty id
        // leaves the lists untouched.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                Bundle bundle = data.getBundleExtra("Bundle");
                if (bundle != null) {
                    String groupId = bundle.getString("key_group_id");
                    if (!BaseUtils.isEmptyString(groupId)) {
                        mPresenter.refreshGroupState(groupId);
                    }
                }
            }
        }
    }
}
