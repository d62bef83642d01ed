/*
 * Sets up the recently-joined screen on the shared contact user-list activity and adds endless
 * scrolling. After the parent sets up the list, a scroll listener asks the paging presenter for
 * the next page whenever a downward scroll reaches the bottom.
 */
package com.ixtelor.ejj.module.im.contact.recent.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.contact.group.presenter.IMContactPresenter;
import com.ixtelor.ejj.module.im.contact.recent.presenter.RecentRegisterUserListPresenter;
import com.ixtelor.ejj.module.im.contact.view.IMContactUserListActivity;

/**
 * 最近加入的邻居：按加入时间分页，滑到底部加载下一页，可按名字搜索
 */
public class RecentRegisterUserListActivity extends IMContactUserListActivity {

    /**
     * 启动当前页面
     */
    public static void startActivity(BaseActivity activity) {
        // No extras are needed, because the presenter starts from the first page on its own.
        Intent intent = new Intent(activity, RecentRegisterUserListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getTitleResId() {
        return R.string.screens_title_recent_register_user;
    }

    @Override
    protected int getEmptyTipsResId() {
        return R.string.screens_tips_recent_register_user_none;
    }

    @Override
    protected IMContactPresenter createPresenter() {
        // The cast in initView relies on this presenter type.
        return new RecentRegisterUserListPresenter(this);
    }

    @Override
    protected void initView() {
        // The parent sets the layout managers and the empty tip before the scroll listener is
        // added.
        super.initView();
        rv_mate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false means
            // the bottom is reached; contactPresenter is assigned later in onCreate, before any
            // scroll can occur.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 滑到底部加载下一页
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    ((RecentRegisterUserListPresenter) contactPresenter).loadMoreData();
                }
            }
        });
    }
}
