/*
 * Hosts the headline screen: a tab strip and pager for content categories, plus a category-manager
 * panel with two four-column grids that slides in over the page. The fragment only wires views; a
 * HeadlinePresenter created in initData builds the adapters, decides when the panel opens or
 * closes, and handles activity results and the back key. The presenter calls back through the
 * IHeadlineView methods to attach adapters, toggle the panel and read the TabLayout. Most view
 * fields are filled by ButterKnife.bind in initView, so they and the presenter are null until
 * those hooks have run.
 */
package com.ixtelor.ejj.module.headline.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.decoration.DividerGridItemDecoration;
import com.base.utils.DBHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.headline.adapter.HeadlineTypeRecyclerAdapter;
import com.ixtelor.ejj.module.headline.presenter.HeadlinePresenter;
import com.ixtelor.ejj.module.headline.presenter.IHeadlinePresenter;

/**
 * 头条
 */
public class HeadlineFragment extends BaseFragment implements IHeadlineView {

    public static final String TAG = HeadlineFragment.class.getName();

    /**
     * Returns the fragment already registered under TAG if the manager has one, otherwise a new
     * instance; a new one is not added to the manager here, so the caller must add it with TAG for
     * the next lookup to find it.
     */
    public static HeadlineFragment getInstance(FragmentManager fragmentManager) {
        HeadlineFragment headlineFragment = (HeadlineFragment) fragmentManager.findFragmentByTag(TAG);
        if (headlineFragment == null) headlineFragment = new HeadlineFragment();
        return headlineFragment;
    }

    /**
     * Null until initData runs; every forwarding method below except onBackPressed dereferences it
     * directly.
     */
    private IHeadlinePresenter headlinePresenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        headlinePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_navigation_headline);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_headline;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        headlinePresenter = new HeadlinePresenter(this);
    }

    @BindView(R.id.layout_title_bar)
    View layout_title_bar;
    /**
     * Not bound by annotation because these live inside the title bar and are looked up from it in
     * initView.
     */
    private TabLayout tab_type;
    private View layout_type_manager_action;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.layout_type_manager)
    View layout_type_manager;
    @BindView(R.id.layout_back_type_manager)
    TextView layout_back_type_manager;
    @BindView(R.id.rv_type_mine)
    RecyclerView rv_type_mine;
    @BindView(R.id.rv_type_recommend)
    RecyclerView rv_type_recommend;
    @BindView(R.id.layout_space_type_manager)
    View layout_space_type_manager;
    @BindView(R.id.layout_bg_type_manager)
    View layout_bg_type_manager;

    @Override
    public void initView(View layoutRoot) {
        ButterKnife.bind(this, layoutRoot);

        // 1、标题栏布局改变
        tab_type = (TabLayout) layout_title_bar.findViewById(R.id.tab_type);
        // Must follow ButterKnife.bind, since layout_title_bar is null before binding and
        // findViewById on it would throw.
        layout_type_manager_action = layout_title_bar.findViewById(R.id.layout_type_manager_action);

        // 2、类型管理取消按钮图标设置、大小动态设置
        Drawable leftDrawableBack = activity.getResDrawable(R.mipmap.icon_back);
        ViewUtils.setTintSelector(activity, leftDrawableBack);
        // Explicit bounds are required because setCompoundDrawables draws with the drawable's
        // current bounds and shows nothing if they are empty; both sides are scaled by SizeUtils.
        leftDrawableBack.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        layout_back_type_manager.setCompoundDrawables(leftDrawableBack, null, null, null);

        setTypeRecyclerView(rv_type_mine);
        setTypeRecyclerView(rv_type_recommend);

        // The first-use overlay is shown once per install: the flag defaults to false, and setting
        // it true right after showing means later calls skip it.
        if (!DBHelper.getBooleanData("is_displayed_overlay_headline", false)) {
            activity.showOverlay(new int[]{R.mipmap.overlay_headline});
            DBHelper.putBooleanData("is_displayed_overlay_headline", true);
        }
    }

    @Override
    public void loadData() {
        // Adapters are always created, but data is fetched and the progress indicator shown only
        // for a logged-in user.
        headlinePresenter.initAdapter();

        if (BaseInfo.isLogin()) {
            activity.showProgress();
            headlinePresenter.autoRefreshData();
        }
    }

    @Override
    public void setListener() {
        // 1、添加类型
        layout_type_manager_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headlinePresenter.doTypeManager();
            }
        });

        // 2、关闭类型
        layout_space_type_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headlinePresenter.doTypeManagerClose();
            }
        });
        layout_back_type_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headlinePresenter.doTypeManagerClose();
            }
        });
        layout_bg_type_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headlinePresenter.doTypeManagerClose();
            }
        });
    }

    /**
     * 设置类型RecyclerView
     */
    private void setTypeRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // Declared as LinearLayoutManager, its superclass, and laid out as four columns scrolling
        // vertically.
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        // A transparent divider leaves only gaps, sized from the horizontal and vertical spacing
        // dimens scaled by SizeUtils.
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.transparent)));
        // 设置自动分割线高度、宽度
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(activity.getResDimension(R.dimen.horizontal_space)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.vertical_space)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();

        headlinePresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        vp_content.setAdapter(adapter);
        // Run after setAdapter so the tabs are built from the adapter's pages and stay in sync
        // with swipes.
        tab_type.setupWithViewPager(vp_content);
    }

    @Override
    public void setTypeMineAdapter(HeadlineTypeRecyclerAdapter typeRecyclerAdapter) {
        rv_type_mine.setAdapter(typeRecyclerAdapter);
    }

    @Override
    public void setTypeRecommendAdapter(HeadlineTypeRecyclerAdapter typeRecyclerAdapter) {
        rv_type_recommend.setAdapter(typeRecyclerAdapter);
    }

    @Override
    public void refreshTypeManagerVisible(boolean isShow) {
        // INVISIBLE rather than GONE keeps each view's space in the layout while hidden; all three
        // parts animate together.
        ViewUtils.setVisibilityAnim(activity, layout_space_type_manager, isShow ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setVisibilityAnim(activity, layout_type_manager, isShow ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setVisibilityAnim(activity, layout_bg_type_manager, isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isVisibleTypeManager() {
        // True when any one of the three parts is visible, for example while one has not yet
        // finished hiding.
        return ViewUtils.isVisible(layout_space_type_manager) ||
                ViewUtils.isVisible(layout_type_manager) ||
                ViewUtils.isVisible(layout_bg_type_manager);
    }

    @Override
    public TabLayout getTabLayout() {
        // Null until initView has run.
        return tab_type;
    }

    /**
     * 点击返回键的处理
     */
    public boolean onBackPressed() {
        // Returns false, letting the host handle the back key, if the presenter has not been
        // created yet; otherwise the presenter decides, for example by closing an open type
        // manager.
        return headlinePresenter != null && headlinePresenter.onBackPressed();
    }
}
