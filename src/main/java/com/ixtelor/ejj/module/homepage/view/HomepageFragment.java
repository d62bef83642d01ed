/*
 * Runs the home screen: a title bar with search, notification and yellow-pages entries, a tab row
 * linked to a paged content area, and a publish button. HomepagePresenter holds the logic. This
 * fragment binds the views and sends each tap to the presenter. In return it takes the pager
 * adapter and the unread count, and it exposes the tab row. It also shows a one-time overlay guide
 * and starts the publish animation when the page becomes visible.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.base.BaseInfo;
import com.base.utils.DBHelper;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.homepage.presenter.HomepagePresenter;
import com.ixtelor.ejj.module.homepage.presenter.IHomepagePresenter;

import org.json.JSONObject;

public class HomepageFragment extends BaseFragment implements IHomepageView {
    public static final String TAG = HomepageFragment.class.getName();
    @BindView(R.id.layout_title_bar)
    View layout_title_bar;
    @BindView(R.id.tab_type)
    TabLayout tab_type;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.layout_publish)
    View layout_publish;

    private View layout_search;
    private View layout_notify;
    private View layout_notify_new;
    private View layout_yellow_pages;

    private IHomepagePresenter homepagePresenter;

    /**
     * Reuses the fragment already registered under TAG in the given manager so that it is not
     * duplicated; otherwise it makes a new one, which the caller still has to add.
     */
    public static HomepageFragment getInstance(FragmentManager fragmentManager) {
        HomepageFragment instance = (HomepageFragment) fragmentManager.findFragmentByTag(TAG);
        if (instance == null) {
            instance = new HomepageFragment();
        }
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        homepagePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_navigation_homepage);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void initData(Bundle arguments) {
        homepagePresenter = new HomepagePresenter(this);
    }

    @Override
    public void initView(View layout_root) {
        ButterKnife.bind(this, layout_root);
        // These title-bar children have no annotation binding, so they are looked up inside the
        // bound title bar.
        layout_search = layout_title_bar.findViewById(R.id.layout_search);
        layout_notify = layout_title_bar.findViewById(R.id.layout_notify);
        layout_notify_new = layout_title_bar.findViewById(R.id.layout_notify_new);
        layout_yellow_pages = layout_title_bar.findViewById(R.id.layout_yellow_pages);

        // The overlay shows only while the stored flag is false, and the flag is saved right
        // afterwards, so later launches skip it.
        if (!DBHelper.getBooleanData("is_displayed_overlay_homepage", false)) {
            activity.showOverlay(new int[]{R.mipmap.overlay_homepage_1, R.mipmap.overlay_homepage_2});
            DBHelper.putBooleanData("is_displayed_overlay_homepage", true);
        }
    }

    @Override
    public void loadData() {
        homepagePresenter.initAdapter();
        // The adapter is always set up, but data is fetched only for a logged-in user, with a
        // progress indicator shown first.
        if (BaseInfo.isLogin()) {
            activity.showProgress();
            homepagePresenter.autoRefreshData();
        }
    }

    @Override
    public void setListener() {
        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homepagePresenter.doSearch();
            }
        });
        layout_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homepagePresenter.doNotify();
            }
        });
        layout_yellow_pages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homepagePresenter.doYellowPages();
            }
        });
        layout_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homepagePresenter.doPublish();
            }
        });
        // The presenter supplies the page-change listener, and the pager starts on its first page.
        vp_content.addOnPageChangeListener(homepagePresenter.getOnPageChangeListener());
        vp_content.setCurrentItem(0);
    }

    @Override
    public void onVisibleToUser(boolean isVisible) {
        super.onVisibleToUser(isVisible);
        if (isVisible) {
            // The animation plays only when the publish view is a Lottie animation view that is
            // not already playing, so repeated visibility events don't restart it.
            if (layout_publish instanceof LottieAnimationView) {
                LottieAnimationView animationView = (LottieAnimationView) layout_publish;
                if (!animationView.isAnimating()) {
                    animationView.playAnimation();
                }
            }
        }
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        homepagePresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        // The adapter must be on the pager before setupWithViewPager, so that the tab row can
        // build its tabs from the adapter's pages.
        vp_content.setAdapter(pagerAdapter);
        tab_type.setupWithViewPager(vp_content);
    }

    @Override
    public void refreshNotifyState(int notifyCount) {
        // Any count above zero shows the new-notification mark, and zero or less hides it while
        // keeping its space. Example: 3 shows it and 0 hides it.
        layout_notify_new.setVisibility(notifyCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public TabLayout getTabLayout() {
        return tab_type;
    }

    public void refreshState(JSONObject params) {
        // The null checks let callers use these methods before initData or binding have run; the
        // call is then ignored.
        if (homepagePresenter != null) {
            homepagePresenter.refreshState(params);
        }
    }

    public void jumpPage(int index) {
        if (vp_content != null) {
            vp_content.setCurrentItem(index);
        }
    }

}
