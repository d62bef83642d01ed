/*
 * Shows the shop categories as a pull-to-refresh list whose header holds a rotating banner pager
 * with a radio-group page indicator. initView builds the header and list, setListener routes
 * pull-to-refresh and load-more to the presenter, and loadData creates the adapters and forces a
 * first refresh. The presenter answers through the IShopCategoryView methods. While the fragment
 * is visible to the user, a handler message advances the banner every 3 seconds; the message is
 * cancelled when the fragment is hidden.
 */
package com.ixtelor.ejj.module.shopcategory.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.ixtelor.ejj.adapter.ViewPageAdapter;
import com.ixtelor.ejj.module.shopcategory.presenter.IShopCategoryPresenter;
import com.ixtelor.ejj.module.shopcategory.presenter.ShopCategoryPresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

import org.xutils.common.util.LogUtil;

/**
 * 店类别
 * */
public class ShopCategoryFragment extends BaseFragment implements IShopCategoryView {

    /**
     * The class name serves as the fragment-manager tag, so getInstance can find an existing
     * instance.
     */
    public static final String TAG = ShopCategoryFragment.class.getName();

    private static final int MESSAGE_BANNER_AUTO_SWITCH = 10002;

    @BindView(R.id.rv_shop_category)
    LRecyclerView rv_shop_category;

    private View layout_header;
    private ViewPager vp_banner;
    private RadioGroup rg_index_banner;

    private IShopCategoryPresenter shopCategoryPresenter;

    /**
     * Returns the fragment already registered under TAG, or a new unattached one that the caller
     * must add.
     */
    public static ShopCategoryFragment getInstance(FragmentManager fragmentManager) {
        ShopCategoryFragment shopCategoryFragment = (ShopCategoryFragment) fragmentManager.findFragmentByTag(TAG);
        if (shopCategoryFragment == null) {
            shopCategoryFragment = new ShopCategoryFragment();
        }
        return shopCategoryFragment;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_BANNER_AUTO_SWITCH) {
                //自动切换banner
                switchBanner();
            }
        }
    };

    @Override
    public String getFragmentName() {
        return getString(R.string.title_navigation_shop_category);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_shop_category;
    }

    @Override
    public void initData(Bundle bundle) {
        shopCategoryPresenter = new ShopCategoryPresenter(this);
    }

    @Override
    public void initView(View layout_root) {
        ButterKnife.bind(this, layout_root);

        // The header is inflated without a parent because it is attached later in setAdapter
        // through addHeaderView.
        layout_header = View.inflate(activity, R.layout.header_shop_category, null);
        View layout_banner = layout_header.findViewById(R.id.layout_banner) ;
        vp_banner = (ViewPager) layout_banner.findViewById(R.id.vp_banner);
        rg_index_banner = (RadioGroup) layout_banner.findViewById(R.id.rg_index_banner);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_shop_category.setLayoutManager(layoutManager);
        //设置样式
        RefreshLoadMoreHelper.getInstance().setStyle(rv_shop_category);
    }

    @Override
    public void loadData() {
        // initAdapter must come first so the list has an adapter before the refresh fills it.
        shopCategoryPresenter.initAdapter();

        RecyclerViewHelper.getInstance().scrollToPosition(rv_shop_category, 0);
        // Posted so forceToRefresh runs after the scroll and pending layout; the refresh listener
        // then calls the presenter's downRefreshData.
        rv_shop_category.post(new Runnable() {
            @Override
            public void run() {
                rv_shop_category.forceToRefresh();
            }
        });
    }

    @Override
    public void setListener() {
        //添加banner轮播监听
        BaseUtils.addOnPageChangeListener(vp_banner, rg_index_banner);
        rv_shop_category.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                shopCategoryPresenter.downRefreshData();
            }
        });
        rv_shop_category.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                shopCategoryPresenter.loadMoreData();
            }
        });
        //设置滑动加载和暂停时停止加载图片
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_shop_category);
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        // Banner rotation runs only while the user can see this fragment.
        if (isVisibleToUser) {
            startSwitchBanner();
        } else {
            stopSwitchBanner();
        }
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();

        // Repeats the scroll-then-refresh sequence from loadData without re-creating the adapters.
        RecyclerViewHelper.getInstance().scrollToPosition(rv_shop_category, 0);
        rv_shop_category.post(new Runnable() {
            @Override
            public void run() {
                rv_shop_category.forceToRefresh();
            }
        });
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter lRecyclerViewAdapter) {
        rv_shop_category.setAdapter(lRecyclerViewAdapter);

        // The header is added after the adapter is set, placing the banner above the category
        // rows.
        lRecyclerViewAdapter.addHeaderView(layout_header);
    }

    @Override
    public void setBannerAdapter(ViewPageAdapter viewPageAdapter) {
        vp_banner.setAdapter(viewPageAdapter);
    }

    @Override
    public void loadSuccess() {
        //设置当前页为选中状态
        BaseUtils.setRadioGroupChecked(rg_index_banner, vp_banner.getCurrentItem());

        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_shop_category);
    }

    @Override
    public void refreshLoadMoreState(boolean isHasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_shop_category, isHasMore);
    }

    @Override
    public void loadFailure(String errorMessage, NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(errorMessage, activity, rv_shop_category, netResponseInfo, netRequestFailCallBack);
    }

    @Override
    public RadioGroup getBannerRadioGroup() {
        return rg_index_banner;
    }

    /** banner自动播放 */
    private void startSwitchBanner() {
        // Removing first leaves at most one pending switch, so repeated calls restart the 3000 ms
        // countdown instead of stacking messages.
        handler.removeMessages(MESSAGE_BANNER_AUTO_SWITCH);

        if (!handler.hasMessages(MESSAGE_BANNER_AUTO_SWITCH)) {
            handler.sendEmptyMessageDelayed(MESSAGE_BANNER_AUTO_SWITCH, 3000L);
        }
    }

    private void stopSwitchBanner() {
        LogUtil.i("stopSwitchBanner");
        handler.removeMessages(MESSAGE_BANNER_AUTO_SWITCH);
    }

    private void switchBanner() {
        // count stays 0 when the pager has no adapter yet.
        int count = 0;
        PagerAdapter adapter = vp_banner.getAdapter();
        if (adapter != null) {
            count = vp_banner.getAdapter().getCount();
        }
        int currentItem = vp_banner.getCurrentItem();
        // Wraps to the first page at the end: with 3 banners, index 2 goes to 0 and index 0 goes
        // to 1; with count 0, count - 1 is -1, so the index stays 0.
        if (currentItem >= count - 1) {
            currentItem = 0;
        } else {
            currentItem += 1;
        }
        vp_banner.setCurrentItem(currentItem);

        // Rescheduling keeps the cycle going every 3 s until stopSwitchBanner removes the message.
        startSwitchBanner();
    }
}
