/*
 * Drives the homepage's tabbed pager, where each tab is a Group. The inner pager adapter maps each
 * group to a child fragment, creating it once and caching it in fragmentMap by group id.
 * initAdapter must run first: it builds the fixed square and notice groups and attaches the
 * adapter. The first successful homepage request then fills the tabs as square, server groups,
 * notice. Later responses only update the publish group ids in Dynamic, and refreshState pushes
 * per-tab update counts. A page change hides every cached fragment except the selected one and its
 * neighbours.
 */
package com.ixtelor.ejj.module.homepage.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.dynamic.idle.list.view.IdleListFragment;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.publish.utils.DynamicPublishHelper;
import com.ixtelor.ejj.module.dynamic.search.view.DynamicSearchActivity;
import com.ixtelor.ejj.module.homepage.model.Group;
import com.ixtelor.ejj.module.homepage.view.CommunityFragment;
import com.ixtelor.ejj.module.homepage.view.DynamicListFragment;
import com.ixtelor.ejj.module.homepage.view.GroupFragment;
import com.ixtelor.ejj.module.homepage.view.IHomepageView;
import com.ixtelor.ejj.module.im.notification.view.activity.IMNotificationActivity;
import com.ixtelor.ejj.module.notice.list.view.NoticeListFragment;
import com.ixtelor.ejj.module.yellowpages.list.view.YellowPagesActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class HomepagePresenter implements IHomepagePresenter, BaseData {

    /**
     * Caches every fragment the adapter has produced, keyed by group id; the same id is the
     * fragment's tag in the child fragment manager.
     */
    private Map<String, BaseFragment> fragmentMap = new HashMap<>();
    private IHomepageView homepageView;

    private VPAdapter adapter;
    /**
     * Tab order for the pager; it stays empty until the first homepage response arrives, so
     * getCount is 0 before then.
     */
    private List<Group> groupList;
    private Group groupSquare, groupNotice;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    @Override
    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    public HomepagePresenter(IHomepageView homepageView) {
        this.homepageView = homepageView;
        // The listener forwards to adapter, which is created in initAdapter, so initAdapter has to
        // run before the pager reports a page change.
        onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                adapter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = homepageView.getBaseActivity();
        groupSquare = new Group();
        // The ids -100 and -101 become these tabs' fragmentMap keys and fragment tags;
        // refreshState and instantiateItem pick these groups out with equals against these
        // instances.
        groupSquare.setId("-100");
        groupSquare.setName(activity.getString(R.string.title_homepage_square));
        groupSquare.setShortName(activity.getString(R.string.title_homepage_square));
        groupNotice = new Group();
        groupNotice.setId("-101");
        groupNotice.setName(activity.getString(R.string.title_homepage_notice));
        groupNotice.setShortName(activity.getString(R.string.title_homepage_notice));
        groupList = new ArrayList<>();
        // The adapter uses the child fragment manager of the view's fragment, so the page
        // fragments are nested inside that fragment.
        adapter = new VPAdapter(homepageView.getBaseFragment().getChildFragmentManager());
        homepageView.setAdapter(adapter);
    }

    /*********************************
     * 数据处理
     *********************************/
    @Override
    public void autoRefreshData() {
        // Besides reloading the tab list and ids, this asks every cached page fragment to refresh
        // itself.
        homepageView.showProgress();
        downRefreshData();

        Iterator<Map.Entry<String, BaseFragment>> iterator = fragmentMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BaseFragment> entry = iterator.next();
            BaseFragment fragment = entry.getValue();
            if (fragment != null) fragment.autoRefreshData();
        }
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        BaseActivity activity = homepageView.getBaseActivity();
        // On success, the response updates the ids and tabs, and then the main activity is asked
        // for the homepage state. That call casts the activity to MainActivity, so this presenter
        // must be hosted there. The fail callback's reload shows progress and repeats the request.
        NetHelper.getInstance().getHomepageInfo(activity,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                        ((MainActivity) activity).getHomepageState();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        homepageView.showProgress();
                        getData();
                    }
                });
    }

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData");
        // Publish group ids are updated on every response, before the early return below.
        refreshDynamicID(dataObj);
        // The tab list is built only once; once it holds groups, later responses leave the tabs
        // unchanged. Example: a response with two groups gives square, group 1, group 2, notice,
        // which is four tabs.
        if (groupList.size() > 0) return;
        groupList.clear();
        // The square tab always comes first, followed by the groups from the response in their
        // order, and the notice tab last.
        groupList.add(groupSquare);
        List<Group> groupListTemp = JSON.parseArray(dataObj.optString("groups"), Group.class);
        // A missing or empty groups array still yields the two fixed tabs.
        if (!BaseUtils.isEmptyList(groupListTemp)) {
            groupList.addAll(groupListTemp);
        }
        groupList.add(groupNotice);
        // Because getItemPosition returns POSITION_NONE, this makes the pager re-instantiate every
        // page, and instantiateItem serves them from fragmentMap.
        adapter.notifyDataSetChanged();
    }

    private void refreshDynamicID(JSONObject dataObj) {
        // These static ids are global and read elsewhere; for example, instantiateItem compares a
        // tab id with GROUP_ID_IDLE to pick the idle list page.
        JSONObject jsonObject = dataObj.optJSONObject("publishGroupIds");
        Dynamic.GROUP_ID_VIDEO = jsonObject.optString("videoId");
        Dynamic.GROUP_ID_POLL = jsonObject.optString("pollId");
        Dynamic.GROUP_ID_HELP = jsonObject.optString("helpId");
        Dynamic.GROUP_ID_IDLE = jsonObject.optString("idleId");
        Dynamic.GROUP_ID_IDLE_TRANSFER = jsonObject.optString("idleId");
        Dynamic.GROUP_ID_IDLE_PURCHASE = jsonObject.optString("idleId");
        Dynamic.GROUP_ID_IDLE_HOUSE = jsonObject.optString("houseId");
        Dynamic.GROUP_ID_IDLE_PARKING = jsonObject.optString("carId");
        Dynamic.GROUP_ID_SAY = jsonObject.optString("sayId");
        Dynamic.GROUP_ID_BUY = jsonObject.optString("buyId");
        Dynamic.GROUP_ID_EVENT = jsonObject.optString("activityId");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every cached page fragment receives the result, whether or not it is currently visible.
        Iterator<Map.Entry<String, BaseFragment>> iterator = fragmentMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BaseFragment> entry = iterator.next();
            entry.getValue().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void refreshState(JSONObject dataObj) {
        BaseActivity activity = homepageView.getBaseActivity();
        // The feedLogs count is handed to the view's notify state.
        homepageView.refreshNotifyState(dataObj.optInt("feedLogs"));
        String key;
        for (Group temp : groupList) {
            // Counts are keyed by group id, except that the square tab reads key 0 and the notice
            // tab reads key notice; optInt returns 0 for a missing key. Example: a group with id
            // 12 takes dataObj's value under 12 and passes it with its tab index to setUpdates.
            if (groupSquare.equals(temp)) key = "0";
            else if (groupNotice.equals(temp)) key = "notice";
            else key = temp.getId();

            temp.setUpdates(activity, dataObj.optInt(key), groupList.indexOf(temp), homepageView.getTabLayout());
        }
    }

    @Override
    public void doSearch() {
        DynamicSearchActivity.startActivity(homepageView.getBaseActivity());
    }

    @Override
    public void doNotify() {
        IMNotificationActivity.startActivity(homepageView.getBaseActivity());
    }

    @Override
    public void doYellowPages() {
        YellowPagesActivity.startActivity(homepageView.getBaseActivity());
    }

    @Override
    public void doPublish() {
        DynamicPublishHelper.getInstance().showPublishView(homepageView.getBaseActivity());
    }

    private class VPAdapter extends PagerAdapter {
        /**
         * The fragment currently shown as the primary page, whose menu and user-visible hint are
         * on.
         */
        private BaseFragment currentPrimaryItem;
        /**
         * Transaction opened lazily, committed at the end of instantiateItem or onPageSelected,
         * then cleared.
         */
        private FragmentTransaction fragmentTransaction;
        private final FragmentManager fragmentManager;

        VPAdapter(FragmentManager fm) {
            this.fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return BaseUtils.getListSize(groupList);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are fragments, so a view belongs to a page when it is that fragment's root
            // view.
            return ((BaseFragment) object).getView() == view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Group temp = groupList.get(position);
            return temp.getTabTitle(homepageView.getBaseActivity());
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (fragmentTransaction == null) fragmentTransaction = fragmentManager.beginTransaction();
            Group temp = groupList.get(position);
            // Lookup goes to fragmentMap first, then to the manager by tag for fragments restored
            // after recreation, and only then creates a new fragment.
            String KEY = temp.getId();
            BaseFragment fragment = fragmentMap.get(KEY);
            if (fragment == null) fragment = (BaseFragment) fragmentManager.findFragmentByTag(KEY);

            if (fragment == null) {
                // The fragment type is chosen by group in this order: square, notice, the
                // all-groups group, the idle group id, and otherwise a generic dynamic list that
                // receives the group as JSON under the Group argument.
                if (groupSquare.equals(temp)) fragment = new CommunityFragment();
                else if (groupNotice.equals(temp)) fragment = new NoticeListFragment();
                else if (temp.isAllGroup()) fragment = new GroupFragment();
                else if (temp.getId().equals(Dynamic.GROUP_ID_IDLE)) fragment = new IdleListFragment();
                else {
                    fragment = new DynamicListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("Group", JSON.toJSONString(temp));
                    fragment.setArguments(bundle);
                }
                fragmentTransaction.add(container.getId(), fragment, KEY);
            }

            // New pages start with menu and user-visible hint off; setPrimaryItem or
            // onPageSelected turns them on for the selected page.
            fragmentMap.put(KEY, fragment);
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);

            if (fragmentTransaction != null) {
                // commitNowAllowingStateLoss runs the transaction at once, so the fragment has
                // already been added to the container when it is returned.
                fragmentTransaction.commitNowAllowingStateLoss();
                fragmentTransaction = null;
            }
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                                @NonNull Object object) {
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position,
                                   @NonNull Object object) {
            BaseFragment fragment = (BaseFragment) object;
            // Acts only on a real change, turning the old primary page off and the new one on.
            if (fragment != currentPrimaryItem) {
                if (currentPrimaryItem != null) {
                    currentPrimaryItem.setMenuVisibility(false);
                    currentPrimaryItem.setUserVisibleHint(false);
                }
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
                currentPrimaryItem = fragment;
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes the pager rebuild its items on every notifyDataSetChanged
            return POSITION_NONE;
        }

        void onPageSelected(int position) {
            // Hides every cached page, then shows the selected page and its immediate neighbours
            // in one transaction. Example: selecting position 2 of 5 leaves positions 1, 2 and 3
            // shown, while position 0 shows only 0 and 1.
            if (fragmentTransaction == null) fragmentTransaction = fragmentManager.beginTransaction();

            for (Group group : groupList) {
                BaseFragment fragment = fragmentMap.get(group.getId());
                if (fragment != null) fragmentTransaction.hide(fragment);
            }

            BaseFragment previousFragment = null;
            int previousIndex = position - 1;
            if (previousIndex >= 0) {
                previousFragment = fragmentMap.get(groupList.get(previousIndex).getId());
                if (previousFragment != null) fragmentTransaction.show(previousFragment);
            }

            BaseFragment nextFragment = null;
            int nextIndex = position + 1;
            if (nextIndex < getCount()) {
                nextFragment = fragmentMap.get(groupList.get(nextIndex).getId());
                if (nextFragment != null) fragmentTransaction.show(nextFragment);
            }

            BaseFragment fragment = fragmentMap.get(groupList.get(position).getId());
            if (fragment != null) fragmentTransaction.show(fragment);

            if (fragmentTransaction != null) {
                fragmentTransaction.commitNowAllowingStateLoss();
                fragmentTransaction = null;
            }
            // Visibility hints are set after the commit: the neighbours are shown but marked not
            // visible to the user, and only the selected page gets the menu and the visible hint.
            if (previousFragment != null) {
                previousFragment.setMenuVisibility(false);
                previousFragment.setUserVisibleHint(false);
            }
            if (nextFragment != null) {
                nextFragment.setMenuVisibility(false);
                nextFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
        }
    }
}
