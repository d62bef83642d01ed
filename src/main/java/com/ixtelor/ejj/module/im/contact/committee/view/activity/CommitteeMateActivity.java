/*
 * Reuses the shared contact user-list screen, supplying only its title, its empty-list tip and a
 * CommitteeMatePresenter that does the loading and searching.
 */
package com.ixtelor.ejj.module.im.contact.committee.view.activity;

import android.content.Intent;

import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.contact.group.presenter.IMContactPresenter;
import com.ixtelor.ejj.module.im.contact.committee.presenter.CommitteeMatePresenter;
import com.ixtelor.ejj.module.im.contact.view.IMContactUserListActivity;

/**
 * 居委会成员：本社区居委会的成员，可按名字搜索
 */
public class CommitteeMateActivity extends IMContactUserListActivity {

    /**
     * 启动当前页面
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, CommitteeMateActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getTitleResId() {
        return R.string.screens_title_committee_mate;
    }

    @Override
    protected int getEmptyTipsResId() {
        return R.string.screens_tips_committee_mate_none;
    }

    @Override
    protected IMContactPresenter createPresenter() {
        // The presenter gets this activity as its contact view, so list and search results come
        // back to this screen.
        return new CommitteeMatePresenter(this);
    }
}
