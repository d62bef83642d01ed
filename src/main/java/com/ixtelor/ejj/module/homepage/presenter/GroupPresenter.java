/*
 * Shows one of two child pages, recommend or mine, inside the view's fragment. It hides every
 * existing child, then shows or lazily adds the selected one, all in a single transaction.
 * initData must run first: it fetches the child fragment manager, recovers any children already
 * restored under their tags, and opens the recommend page. Refresh calls and activity results go
 * to whichever children have been created.
 */
package com.ixtelor.ejj.module.homepage.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.group.mine.view.GroupMineFragment;
import com.ixtelor.ejj.module.group.recommend.view.GroupRecommendFragment;
import com.ixtelor.ejj.module.homepage.view.IGroupView;

import org.xutils.common.util.LogUtil;

public class GroupPresenter implements IGroupPresenter {

    /**
     * selectPage compares only against PAGE_ID_MINE; PAGE_ID_RECOMMEND serves as the starting page
     * opened by initData.
     */
    private static final int PAGE_ID_RECOMMEND = R.id.rb_recommend;
    private static final int PAGE_ID_MINE = R.id.rb_mine;

    private FragmentManager fragmentManager;
    private GroupRecommendFragment groupRecommendFragment;
    private GroupMineFragment groupMineFragment;
    private IGroupView groupView;

    @Override
    public void autoRefreshData() {
        // Only children that have already been created are refreshed; a page never opened stays
        // null and is skipped.
        if (groupRecommendFragment != null) groupRecommendFragment.autoRefreshData();
        if (groupMineFragment != null) groupMineFragment.autoRefreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (groupRecommendFragment != null)
            groupRecommendFragment.onActivityResult(requestCode, resultCode, data);
        if (groupMineFragment != null)
            groupMineFragment.onActivityResult(requestCode, resultCode, data);
    }

    public GroupPresenter(IGroupView groupView) {
        this.groupView = groupView;
    }

    @Override
    public void initData() {
        fragmentManager = groupView.getBaseFragment().getChildFragmentManager();
        // Looking children up by tag reuses fragments the manager restored after recreation, so
        // selectPage shows them instead of adding a second copy under the same tag.
        groupRecommendFragment = (GroupRecommendFragment) fragmentManager.findFragmentByTag(GroupRecommendFragment.TAG);
        groupMineFragment = (GroupMineFragment) fragmentManager.findFragmentByTag(GroupMineFragment.TAG);
        selectPage(PAGE_ID_RECOMMEND);
    }

    @Override
    public void selectPage(int selectedPageId) {
        LogUtil.i("selectPage：" + selectedPageId);
        // fragmentManager is set only in initData, so initData has to run before this method.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding both children first leaves the selected one as the only visible page;
        // hideFragment skips a child that does not exist yet.
        hideAllFragment(transaction);
        int fragmentRootId = groupView.getFragmentRootId();
        // Any page id other than "mine" falls back to the recommend page
        if (selectedPageId != PAGE_ID_MINE) {
            if (groupRecommendFragment != null) {
                transaction.show(groupRecommendFragment);
            } else {
                // The fragment is created on its first selection and kept in the field, so later
                // selections just show it.
                groupRecommendFragment = new GroupRecommendFragment();
                transaction.add(fragmentRootId, groupRecommendFragment, GroupRecommendFragment.TAG);
            }
        } else {
            if (groupMineFragment != null) {
                transaction.show(groupMineFragment);
            } else {
                groupMineFragment = new GroupMineFragment();
                transaction.add(fragmentRootId, groupMineFragment, GroupMineFragment.TAG);
            }
        }

        // The view is told about the selection before the transaction is committed.
        groupView.onSelectedPage(selectedPageId);
        // commitAllowingStateLoss lets the switch go through even after the host's state has been
        // saved, at the risk that the change is lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void hideAllFragment(FragmentTransaction transaction) {
        hideFragment(transaction, groupRecommendFragment);
        hideFragment(transaction, groupMineFragment);
    }

    private void hideFragment(FragmentTransaction transaction, BaseFragment fragment) {
        if (fragment != null) transaction.hide(fragment);
    }
}
