/*
 * Shows a pull-to-refresh, paged service list whose header holds three things: a banner pager with
 * a radio-button page indicator, a horizontal list of links and a row of type tabs. The presenter
 * created in initData supplies the adapters through setAdapter, setBannerAdapter and
 * setLinkAdapter, and reports results through loadSuccess, refreshLoadMoreState and loadFailure.
 * Refresh, load-more and tab-selection events are passed back to the presenter. The header is
 * inflated in initView and attached to the list only inside setAdapter. Banner rotation is driven
 * by one delayed Handler message that reschedules itself every 3000 ms while the fragment is
 * visible.
 */
package com.ixtelor.ejj.module.convenience.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.BaseUtils;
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
import com.ixtelor.ejj.adapter.ViewPageAdapter;
import com.ixtelor.ejj.module.convenience.adapter.ConvenienceServiceRecyclerAdapter;
import com.ixtelor.ejj.module.convenience.presenter.ConveniencePresenter;
import com.ixtelor.ejj.module.convenience.presenter.IConveniencePresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

import org.xutils.common.util.LogUtil;

public class ConvenienceFragment extends BaseFragment implements IConvenienceView {
    /**
     * Lookup key that getInstance passes to findFragmentByTag, so an existing instance is reused
     * only if it was added under this same tag.
     */
    public final static String TAG = ConvenienceFragment.class.getName();

    /**
     * The handler acts only on this what value.
     */
    private static final int MESSAGE_BANNER_AUTO_SWITCH = 10001; //轮播图自动切换

    /**
     * Inflated without a parent in initView and added as a list header in setAdapter, so the
     * banner, links and tabs scroll together with the service items.
     */
    private View layout_header;
    private ViewPager vp_banner;
    private RadioGroup rg_index_banner;

    private RecyclerView rv_link;

    private TabLayout tab_type;
    private View layout_line_type;

    @BindView(R.id.layout_title_bar)
    View layout_title_bar;

    @BindView(R.id.rv_service)
    LRecyclerView rv_service;

    /**
     * Created in initData; loadData and every listener call it, so those paths need initData to
     * have run first.
     */
    private IConveniencePresenter conveniencePresenter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_BANNER_AUTO_SWITCH) {
                switchBanner();
            }
        }
    };

    /**
     * Returns the instance already registered under TAG, otherwise a new one that is not yet
     * added; adding it is left to the caller.
     */
    public static ConvenienceFragment getInstance(FragmentManager fragmentManager) {
        ConvenienceFragment fragment = (ConvenienceFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ConvenienceFragment();
        }
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_navigation_convenience);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_convenience;
    }

    @Override
    public void initData(Bundle bundle) {
        conveniencePresenter = new ConveniencePresenter(this);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        layout_header = View.inflate(activity, R.layout.header_convenience, null);
        // Explicit params are needed because the view was inflated with a null parent: full width,
        // height fitted to its content.
        layout_header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //banner
        vp_banner = (ViewPager) layout_header.findViewById(R.id.vp_banner);
        rg_index_banner = (RadioGroup) layout_header.findViewById(R.id.rg_index_banner);
        // The banner height is a third of the screen width, e.g. 1080 px wide gives 360 px.
        vp_banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SizeUtils.getScreenWidth() / 3));
        //rv_link
        rv_link = (RecyclerView) layout_header.findViewById(R.id.rv_link);
        //tab_type
        tab_type = (TabLayout) layout_header.findViewById(R.id.tab_type);
        layout_line_type = layout_header.findViewById(R.id.layout_line_type);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_link.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = DividerItemDecoration.getDefault();
        // The divider is transparent, so it only adds spacing; width and height come from dimens
        // scaled by SizeUtils.
        itemDecoration.setDivider(new ColorDrawable(activity.getResColor(R.color.transparent)));
        itemDecoration.setDividerWidth(SizeUtils.getAutoWidth(activity.getResDimension(R.dimen.horizontal_space)));
        itemDecoration.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.vertical_space)));
        itemDecoration.setIncludeEdge(true);
        rv_link.addItemDecoration(itemDecoration);

        // A new manager is required because a RecyclerView LayoutManager cannot be shared between
        // two RecyclerViews.
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_service.setLayoutManager(layoutManager);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_service);
    }

    @Override
    public void loadData() {
        conveniencePresenter.initAdapter();
        // The scroll to the top comes before the refresh, and forceToRefresh is posted to the
        // view's queue so it runs after pending UI work instead of inside this call.
        RecyclerViewHelper.getInstance().scrollToPosition(rv_service, 0);
        rv_service.post(new Runnable() {
            @Override
            public void run() {
                rv_service.forceToRefresh();
            }
        });
    }

    @Override
    public void setListener() {
        //轮播图状态改变
        BaseUtils.addOnPageChangeListener(vp_banner, rg_index_banner);
        //刷新
        rv_service.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                conveniencePresenter.downRefreshData();
            }
        });
        //加载更多
        rv_service.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                conveniencePresenter.loadMoreData();
            }
        });
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_service);
        //服务类型切换
        tab_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index is passed on unchanged as the list type, so tab order must match
                // the presenter's numbering of types.
                int position = tab.getPosition();
                conveniencePresenter.setListType(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        // The banner rotates only while the fragment is visible to the user.
        if (isVisibleToUser) {
            startSwitchBanner();
        } else {
            stopSwitchBanner();
        }
    }

    @Override
    public void autoRefreshData() {
        // Same refresh sequence as loadData, but the presenter's adapters are not set up again.
        super.autoRefreshData();
        RecyclerViewHelper.getInstance().scrollToPosition(rv_service, 0);
        rv_service.post(new Runnable() {
            @Override
            public void run() {
                rv_service.forceToRefresh();
            }
        });
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_service.setAdapter(adapter);
        // The header is added to whichever adapter is passed, so the banner, links and tabs stay
        // above the service items after each adapter swap.
        adapter.addHeaderView(layout_header);
    }

    @Override
    public void setBannerAdapter(ViewPageAdapter adapter) {
        vp_banner.setAdapter(adapter);
    }

    @Override
    public void setLinkAdapter(ConvenienceServiceRecyclerAdapter adapter) {
        rv_link.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        // After a load the indicator is synced to the current banner page, since the banner
        // content may have changed.
        BaseUtils.setRadioGroupChecked(rg_index_banner, vp_banner.getCurrentItem());
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_service);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_service, hasMore);
    }

    @Override
    public void loadFailure(String requestTag, NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(requestTag, activity, rv_service, netResponseInfo, netRequestFailCallBack);
    }

    /**
     * Intentionally empty: requests to enable or disable refreshing have no effect on this screen.
     */
    @Override
    public void refreshViewEnable(boolean enable) {

    }

    @Override
    public void refreshTypeVisible(boolean isVisible) {
        // The tabs and their divider line are shown or hidden together; GONE also frees their
        // space in the header.
        tab_type.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layout_line_type.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshType(String[] strings) {
        refreshType(tab_type, strings);
    }

    /**
     * Tabs are added unselected, and then the first one is selected, which fires onTabSelected and
     * so calls setListType(0). With an empty array, getTabAt(0) returns null, no tab is selected
     * and the presenter is not told.
     */
    private void refreshType(TabLayout tab_temp, String[] strings) {
        tab_temp.removeAllTabs();
        for (String string : strings) {
            tab_temp.addTab(tab_temp.newTab().setText(string), false);
        }
        TabLayout.Tab tabAt = tab_temp.getTabAt(0);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    @Override
    public RadioGroup getBannerRadioGroup() {
        return rg_index_banner;
    }

    //////////////////////////////////////////////////////////////////轮播图自动播放
    private void startSwitchBanner() {
        // Because of the removal, hasMessages is always false here, so a second call restarts the
        // 3000 ms delay instead of queuing a second switch.
        handler.removeMessages(MESSAGE_BANNER_AUTO_SWITCH);
        if (!handler.hasMessages(MESSAGE_BANNER_AUTO_SWITCH)) {
            handler.sendEmptyMessageDelayed(MESSAGE_BANNER_AUTO_SWITCH, 3000);
        }
    }

    private void stopSwitchBanner() {
        LogUtil.i("stopSwitchBanner");
        // Only removes the pending switch; a switch that is already running still posts its next
        // message.
        handler.removeMessages(MESSAGE_BANNER_AUTO_SWITCH);
    }

    /**
     * 切换到下一张轮播图，到末尾后回到第一张
     */
    private void switchBanner() {
        // Wraps around: with 4 pages, index 3 goes to 0 and index 1 goes to 2. With no adapter,
        // count is 0, so 0 >= -1 holds and the page is set to 0. It then schedules the next
        // switch.
        int count = 0;
        PagerAdapter adapter = vp_banner.getAdapter();
        if (adapter != null) {
            count = adapter.getCount();
        }
        int currentItem = vp_banner.getCurrentItem();
        if (currentItem >= count - 1) {
            currentItem = 0;
        } else {
            currentItem = currentItem + 1;
        }
        vp_banner.setCurrentItem(currentItem);
        startSwitchBanner();
    }

}
