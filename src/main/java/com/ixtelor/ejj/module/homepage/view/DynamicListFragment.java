/*
 * Shows one group's dynamic feed as a pull-to-refresh, load-more list with optional type tabs,
 * acting as the view half of a presenter pair. initData builds a DynamicListPresenter from the
 * "Group" JSON argument. The fragment then forwards refresh, load-more, tab and activity-result
 * events to it. The presenter calls back through IDynamicListView to set the adapter, end loading,
 * report failures, show or hide the empty placeholder and rebuild the tabs. Tab positions,
 * presenter tag indexes and the list order given to refreshTypeView must match, because a
 * selection is passed on by position alone.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.model.DynamicTag;
import com.ixtelor.ejj.module.homepage.model.Group;
import com.ixtelor.ejj.module.homepage.presenter.DynamicListPresenter;
import com.ixtelor.ejj.module.homepage.presenter.IDynamicListPresenter;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

import java.util.List;

public class DynamicListFragment extends BaseFragment implements IDynamicListView {
    public static final String TAG = DynamicListFragment.class.getName();
    @BindView(R.id.tab_type)
    TabLayout tab_type;
    @BindView(R.id.layout_line)
    View layout_line;
    @BindView(R.id.rv_dynamic)
    LRecyclerView rv_dynamic;

    /**
     * Created only in initData when arguments are present; every method that uses it without a
     * null check assumes that happened.
     */
    private IDynamicListPresenter dynamicListPresenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dynamicListPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFragmentName() {
        // The null checks cover calls made before initData, or after it returned early on missing
        // arguments. Example: a group named "Sports" yields "Sports-" followed by the dynamic
        // title string; with no group only the title string is returned.
        Group group = null;
        String name = "";
        if (dynamicListPresenter != null) {
            group = dynamicListPresenter.getGroup();
        }
        if (group != null) {
            name = group.getName() + "-";
        }
        return name + getString(R.string.title_homepage_dynamic);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_dynamic_list;
    }

    @Override
    public void initData(Bundle arguments) {
        // Without arguments no presenter is built, so the fragment has nothing to load with.
        if (arguments == null) return;
        dynamicListPresenter = new DynamicListPresenter(this);
        // The "Group" argument holds the group as JSON text, which fastjson turns back into a
        // Group.
        dynamicListPresenter.setGroup(JSON.parseObject(arguments.getString("Group"), Group.class));
    }

    @Override
    public void initView(View layout_root) {
        ButterKnife.bind(this, layout_root);

        // The list scrolls vertically, and the shared helper then applies the common refresh and
        // load-more styling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dynamic.setLayoutManager(linearLayoutManager);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_dynamic);
    }

    @Override
    public void loadData() {
        // The adapter is set up before refreshing so the refreshed data has a list to go into.
        dynamicListPresenter.initAdapter();
        RecyclerViewHelper.getInstance().scrollToPosition(rv_dynamic, 0);
        // The refresh is posted to the view's queue, so it starts after this call returns rather
        // than inside it. The refresh ends in the onRefresh listener set in setListener, which
        // asks the presenter for fresh data.
        rv_dynamic.post(new Runnable() {
            @Override
            public void run() {
                rv_dynamic.forceToRefresh();
            }
        });

    }

    @Override
    public void setListener() {
        tab_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is the index the presenter uses to pick the tag, which relies
                // on refreshTypeView adding tabs in list order. The list then jumps to the top and
                // reloads right away for the new tag.
                dynamicListPresenter.setDynamicTag(tab.getPosition());
                RecyclerViewHelper.getInstance().scrollToPosition(rv_dynamic, 0);
                rv_dynamic.forceToRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again reloads the same tag from the top.
                RecyclerViewHelper.getInstance().scrollToPosition(rv_dynamic, 0);
                rv_dynamic.forceToRefresh();
            }
        });
        rv_dynamic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh reloads from the start, while load-more asks the presenter for
                // the next batch.
                dynamicListPresenter.downRefreshData();
            }
        });
        rv_dynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                dynamicListPresenter.loadMoreData();
            }
        });

        // Shared helpers hook image loading and video playback to the list's scrolling.
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_dynamic);
        MediaUtils.setVideoListener(rv_dynamic);
    }

    @Override
    public void autoRefreshData() {
        // Same jump to the top and posted refresh as loadData, but without rebuilding the adapter.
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
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_dynamic.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_dynamic);
    }

    @Override
    public void refreshLoadMoreState(boolean isNull) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_dynamic, isNull);
    }

    @Override
    public void loadFailure(String errorMsg, NetResponseInfo responseInfo, NetRequestFailCallBack callBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(errorMsg, activity, rv_dynamic, responseInfo, callBack);
    }

    @Override
    public void refreshNullData() {
        // Checks the presenter's current list: an empty list shows the placeholder, and any item
        // hides it.
        if (BaseUtils.isEmptyList(dynamicListPresenter.getDynamicList())) {
            int null_image = R.mipmap.icon_null_data;
            String null_text = getString(R.string.tips_dynamic_list_null_data);
            Group group = dynamicListPresenter.getGroup();
            Group.Placeholder placeholder = null;
            // The text comes from the group's placeholder when it has non-empty text, otherwise
            // from the default string. Example: placeholder text "No posts yet" replaces the
            // default, while null or empty text keeps it. The image is always the same icon.
            if (group != null) {
                placeholder = group.getPlaceholder();
            }
            if (placeholder != null) {
                String text = placeholder.getText();
                if (!BaseUtils.isEmptyString(text)) {
                    null_text = text;
                }
            }
            showError(null_image, null_text);
        } else {
            dismissError();
        }
    }

    @Override
    public void refreshTypeView(List<DynamicTag> list, DynamicTag defaultDynamicTag) {
        // An empty or missing tag list hides both the tab row and the line under it.
        if (BaseUtils.isEmptyList(list)) {
            tab_type.setVisibility(View.GONE);
            layout_line.setVisibility(View.GONE);
        } else {
            tab_type.setVisibility(View.VISIBLE);
            layout_line.setVisibility(View.VISIBLE);
            // Old tabs are removed so that repeated calls rebuild the row instead of appending to
            // it.
            tab_type.removeAllTabs();
            DynamicTag dynamicTag;
            TabLayout.Tab tab;
            for (int i = 0; i < list.size(); i++) {
                dynamicTag = list.get(i);

                tab = tab_type.newTab().setText(dynamicTag.getName());
                // With no default tag, each tag's own selected flag decides; otherwise only the
                // tag equal to the default is selected. Example: tags [A, B, C] with default B
                // selects B. Adding a tab as selected selects it at once. If the listener from
                // setListener is already attached, that fires onTabSelected and a refresh.
                tab_type.addTab(tab, defaultDynamicTag == null ? dynamicTag.isSelected() : dynamicTag.equals(defaultDynamicTag));
            }
        }
    }
}
