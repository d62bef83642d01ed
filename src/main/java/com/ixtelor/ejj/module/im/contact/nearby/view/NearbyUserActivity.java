/*
 * Sets up the nearby-neighbour screen on the shared contact user-list activity by giving its
 * title, its empty-list tip and the presenter that loads it. Layout, search and reload behaviour
 * all come from the parent.
 */
package com.ixtelor.ejj.module.im.contact.nearby.view;

import android.content.Intent;

import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.contact.group.presenter.IMContactPresenter;
import com.ixtelor.ejj.module.im.contact.nearby.presenter.NearbyUserPresenter;
import com.ixtelor.ejj.module.im.contact.view.IMContactUserListActivity;

/**
 * 附近的邻居：同楼栋的邻居，可按名字搜索
 */
public class NearbyUserActivity extends IMContactUserListActivity {

    /**
     * 启动当前页面
     */
    public static void startActivity(BaseActivity activity) {
        // Only the target class is set, because the screen needs no extras and its presenter
        // fetches everything itself.
        Intent intent = new Intent(activity, NearbyUserActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getTitleResId() {
        return R.string.screens_title_nearby_user;
    }

    @Override
    protected int getEmptyTipsResId() {
        return R.string.screens_tips_nearby_user_none;
    }

    @Override
    protected IMContactPresenter createPresenter() {
        // Called once from the parent's onCreate after the views are bound; passing this works
        // because the activity is the contact view.
        return new NearbyUserPresenter(this);
    }
}
