/*
 * Presenter for the headline screen: it keeps two category lists, "mine" and recommended, each
 * shown through its own recycler adapter, plus a pager with one browser page per "mine" category.
 * initAdapter must run first, because it creates the lists and adapters that every other method
 * uses. getData fetches both lists from the network and refills them. Tapping a category sends a
 * change request, and on success the category moves between the lists and the pager rebuilds.
 * fragmentMap caches page fragments by category id, so refreshes, activity results and back
 * presses can reach them.
 */
package com.ixtelor.ejj.module.headline.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.browser.SuperBrowserFragment;
import com.ixtelor.ejj.module.headline.adapter.HeadlineTypeRecyclerAdapter;
import com.ixtelor.ejj.module.headline.model.HeadlineType;
import com.ixtelor.ejj.module.headline.view.IHeadlineView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 头条
 */

public class HeadlinePresenter implements IHeadlinePresenter,BaseData{

    /**
     * View through which the presenter gets the activity, the hosting fragment and the tab layout,
     * and through which it controls the progress indicator and the category manager's visibility.
     */
    private IHeadlineView headlineView;
    /** Fragment管理 */
    private Map<String,BaseFragment> fragmentMap = new HashMap<>();
    /** 分类列表 */
    private List<HeadlineType> typeMineList;
    /** 分类适配器 */
    private HeadlineTypeRecyclerAdapter typeMineAdapter;

    /** 推荐分类列表 */
    private List<HeadlineType> typeRecommendList;
    /** 推荐分类适配器 */
    private HeadlineTypeRecyclerAdapter typeRecommendAdapter;
    /** ViewPager适配器 */
    private VPAdapter vpAdapter;

    public HeadlinePresenter(IHeadlineView headlineView) {
        this.headlineView = headlineView;
    }

    @Override
    public void initAdapter() {
        final BaseActivity activity = headlineView.getBaseActivity();
        //我的分类
        typeMineList = new ArrayList<>();
        typeMineAdapter = new HeadlineTypeRecyclerAdapter(activity,typeMineList);
        typeMineAdapter.setMine(true);
        RecyclerViewHelper.getInstance().setItemClickListener(typeMineAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The position is read when the click happens, so it matches the list as it is
                // now, even after earlier moves. Tapping a "mine" item asks to remove it (false),
                // and tapping a recommended item asks to add it (true).
                HeadlineType temp = typeMineAdapter.getItem(holder.getAdapterPosition());
                doHeadlineTypeChange(temp,false);
            }
        });
        headlineView.setTypeMineAdapter(typeMineAdapter);

        //推荐的分类
        typeRecommendList = new ArrayList<>();
        typeRecommendAdapter = new HeadlineTypeRecyclerAdapter(activity,typeRecommendList);
        typeRecommendAdapter.setMine(false);
        RecyclerViewHelper.getInstance().setItemClickListener(typeRecommendAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                HeadlineType temp = typeRecommendAdapter.getItem(holder.getAdapterPosition());
                doHeadlineTypeChange(temp,true);
            }
        });
        headlineView.setTypeRecommendAdapter(typeRecommendAdapter);

        //ViewPager适配器
        vpAdapter = new VPAdapter(headlineView.getBaseFragment().getChildFragmentManager());
        // The pager adapter is built on the hosting fragment's child fragment manager, so page
        // fragments are nested in that fragment.
        headlineView.setAdapter(vpAdapter);

        //设置Tab选中效果
        final TabLayout tab_type  = headlineView.getTabLayout();
        tab_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab layout's first child is taken as the strip holding one view per tab, in
                // tab order. Child 1 of a tab view is taken as its title TextView, and its paint
                // is set to fake bold. onTabUnselected undoes this the same way.
                LinearLayout mTabLayout = (LinearLayout) tab_type.getChildAt(0);
                LinearLayout mTabView;
                TextView tv_title;
                mTabView = (LinearLayout) mTabLayout.getChildAt(tab.getPosition());
                tv_title = (TextView) mTabView.getChildAt(1);
                TextPaint paint = tv_title.getPaint();
                paint.setFakeBoldText(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout mTabLayout = (LinearLayout) tab_type.getChildAt(0);
                LinearLayout mTabView;
                TextView tv_title;
                mTabView = (LinearLayout) mTabLayout.getChildAt(tab.getPosition());
                tv_title = (TextView) mTabView.getChildAt(1);
                TextPaint paint = tv_title.getPaint();
                paint.setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 改变
     * @param type 目标
     * @param isAdd true 添加    false 移除
     */
    private void doHeadlineTypeChange(final HeadlineType type, final boolean isAdd) {
        // Categories that cannot be deleted ignore taps in both directions, and no request is sent
        // for them.
        if (!type.isCanDelete()) {
            return;
        }
        headlineView.showProgress();
        final BaseActivity activity = headlineView.getBaseActivity();
        NetHelper.getInstance().doHeadlineTypeChange(activity,type,isAdd, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On success the same object moves to the other list. List remove matches by
                // HeadlineType equals. The pager is then notified so its pages follow the new
                // "mine" list.
                if (isAdd) {
                    //添加到我的分类
                    typeMineList.add(type);
                    typeMineAdapter.notifyDataSetChanged();
                    //在推荐分类中移除
                    typeRecommendList.remove(type);
                    typeRecommendAdapter.notifyDataSetChanged();
                    vpAdapter.notifyDataSetChanged();
                }else {
                    //在我的分类中移除
                    typeMineList.remove(type);
                    typeMineAdapter.notifyDataSetChanged();
                    //添加到推荐分类
                    typeRecommendList.add(type);
                    typeRecommendAdapter.notifyDataSetChanged();
                    vpAdapter.notifyDataSetChanged();
                }
            }

            // A failure leaves both lists as they were.
            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // The retry goes through the deletable check again and shows progress again.
                doHeadlineTypeChange(type,isAdd);
            }
        });
    }

    @Override
    public void autoRefreshData() {
        // Unlike downRefreshData, this shows progress. It also forwards the refresh to every
        // cached page. Map entries stay after their category leaves the "mine" list, so those
        // fragments refresh too.
        headlineView.showProgress();
        downRefreshData();
        //刷新子页面状态
        for(Map.Entry<String,BaseFragment> entry:fragmentMap.entrySet()){
            BaseFragment fragment = entry.getValue();
            if (fragment != null) fragment.autoRefreshData();
        }
    }

    @Override
    public void downRefreshData() {
        // A pull-down refresh only refetches and does not touch the page fragments.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        BaseActivity activity = headlineView.getBaseActivity();
        NetHelper.getInstance().getHeadlineInfo(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The host activity is assumed to be a MainActivity; any other activity would fail
                // this cast.
                refreshData(responseInfo.getDataObj());

                //刷新首页状态
                ((MainActivity)activity).getHomepageState();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // The retry shows progress before fetching again.
                headlineView.showProgress();
                getData();
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param dataObj 数据
     */
    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData");
        //分类
        typeMineList.clear();
        // Each list is cleared before parsing, so a null or empty result leaves it empty rather
        // than stale.
        List<HeadlineType> resultList = JSON.parseArray(dataObj.optString("categories"),HeadlineType.class);
        if (!BaseUtils.isEmptyList(resultList)) typeMineList.addAll(resultList);
        typeMineAdapter.notifyDataSetChanged();

        //推荐分类
        typeRecommendList.clear();
        // The "recommendAdd" array fills the recommended list the same way.
        resultList = JSON.parseArray(dataObj.optString("recommendAdd"),HeadlineType.class);
        if (!BaseUtils.isEmptyList(resultList)) typeRecommendList.addAll(resultList);
        typeRecommendAdapter.notifyDataSetChanged();

        //刷新分页列表
        vpAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to every cached fragment whatever the request code, including
        // fragments whose category has left the "mine" list.
        for(Map.Entry<String,BaseFragment> entry:fragmentMap.entrySet()){
            BaseFragment fragment = entry.getValue();
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * 点击返回键
     *
     * @return true=已拦截
     */
    @Override
    public boolean onBackPressed() {
        // Back is handled in order: first an open category manager is closed, and only then is the
        // selected page asked.
        if (headlineView.isVisibleTypeManager()) {
            headlineView.refreshTypeManagerVisible(false);
            return true;
        }
        // Tab positions map to typeMineList indexes, because tabs mirror pager pages, which are
        // built from that list in order. The position is -1 when no tab is selected. A missing
        // fragment or one of another type gives false.
        int position = headlineView.getTabLayout().getSelectedTabPosition();
        if(position >= 0){
            BaseFragment fragment = fragmentMap.get(typeMineList.get(position).getId());
            if (fragment instanceof SuperBrowserFragment) return ((SuperBrowserFragment) fragment).onBackPressed();
        }
        return false;
    }

    @Override
    public void doTypeManager() {
        headlineView.refreshTypeManagerVisible(true);
    }

    @Override
    public void doTypeManagerClose() {
        headlineView.refreshTypeManagerVisible(false);
    }

    /**
     * Extends FragmentPagerAdapter but replaces how pages are created and dropped. Fragments come
     * from fragmentMap, and they are shown or hidden instead of being attached or detached.
     */
    class VPAdapter extends FragmentPagerAdapter {
        private final FragmentManager mFragmentManager;
        /**
         * A single transaction gathers the add, show and hide steps of one pager update and is
         * committed in finishUpdate.
         */
        private FragmentTransaction mCurTransaction = null;
        /**
         * The page that currently has its menu and user-visible hint turned on.
         */
        private Fragment mCurrentPrimaryItem = null;

        VPAdapter(FragmentManager fm) {
            super(fm);
            this.mFragmentManager = fm;
        }

        @Override
        public int getCount() {
            // The page count follows typeMineList, so page index i is category i.
            return BaseUtils.getListSize(typeMineList);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            HeadlineType temp = typeMineList.get(position);
            return temp.getName();
        }

        /**
         * add刷新列表方法
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages. This lets
            // the pager follow category moves and reloads, while getItem reuses cached fragments.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            HeadlineType temp = typeMineList.get(position);
            // For example, a category with id "7" reuses fragmentMap's "7" fragment if it has one.
            // Otherwise it gets a new SuperBrowserFragment carrying that category's url and name,
            // which is then stored under "7".
            String KEY = temp.getId();
            BaseFragment fragment = fragmentMap.get(KEY);
            if(fragment == null){
                fragment = new SuperBrowserFragment();
                Bundle bundle = new Bundle();
                bundle.putString("PreviewUrl",temp.getUrl());
                bundle.putString("PreviewTitle",temp.getName());
                fragment.setArguments(bundle);
            }
            fragmentMap.put(KEY,fragment);
            return fragment;
        }

        @Override
        @SuppressLint("CommitTransaction")
        @NonNull
        public Object instantiateItem(ViewGroup container, int position) {
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }

            // Do we already have this fragment?
            Fragment fragment = getItem(position);
            // A fragment that destroyItem only hid is shown again. A new one is added to the
            // pager's container.
            if (fragment.isAdded()) {
                mCurTransaction.show(fragment);
            } else {
                mCurTransaction.add(container.getId(), fragment);
            }
            // Non-primary pages start with their menu and visible hint off, so only
            // setPrimaryItem's choice is marked visible.
            if (fragment != mCurrentPrimaryItem) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }

            return fragment;
        }

        @Override
        @SuppressLint("CommitTransaction")
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }
            // Hiding instead of removing keeps the fragment and its state, so instantiateItem can
            // show it again.
            mCurTransaction.hide((Fragment) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            Fragment fragment = (Fragment) object;
            // Nothing changes when the same page is set again. On a switch, the old primary is
            // turned off before the new one is turned on.
            if (fragment != mCurrentPrimaryItem) {
                if (mCurrentPrimaryItem != null) {
                    mCurrentPrimaryItem.setMenuVisibility(false);
                    mCurrentPrimaryItem.setUserVisibleHint(false);
                }
                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
                mCurrentPrimaryItem = fragment;
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (mCurTransaction != null) {
                // Runs the gathered steps at once, even after the state has been saved. The field
                // is reset so the next update opens a new transaction.
                mCurTransaction.commitNowAllowingStateLoss();
                mCurTransaction = null;

            }
        }
    }
}
