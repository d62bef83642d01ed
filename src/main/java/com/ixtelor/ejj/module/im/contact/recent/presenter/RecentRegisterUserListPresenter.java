/*
 * Adds paging to the shared contact user-list presenter for the recently-joined screen. Each list
 * request sends the current lastId cursor, and loadMoreData appends the next page to the existing
 * list. A flag stops a second page request while one is still out, and the hasMore value from the
 * last reply decides whether anything is left to load.
 */
package com.ixtelor.ejj.module.im.contact.recent.presenter;

import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.im.contact.group.view.IMContactGroupView;
import com.ixtelor.ejj.module.im.contact.presenter.IMContactUserListPresenter;
import com.ixtelor.ejj.utils.net.NetHelper;

/**
 * 最近加入的邻居：按加入时间分页，滑到底部加载下一页，可按名字搜索
 */
public class RecentRegisterUserListPresenter extends IMContactUserListPresenter {

    /**
     * Set just before a next-page request and cleared in whichever callback runs.
     */
    private boolean isLoadingMore;

    public RecentRegisterUserListPresenter(IMContactGroupView contactView) {
        super(contactView);
    }

    @Override
    protected void requestList(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        // lastId is "0" on a full load, because loadData resets it before calling this, and on a
        // next page it is the value from the previous reply.
        NetHelper.getInstance().getRecentRegisterUser(activity, lastId, callBack, failCallBack);
    }

    @Override
    protected void requestSearch(BaseActivity activity, String keyword, NetRequestCallBack callBack) {
        NetHelper.getInstance().searchRecentRegisterUser(activity, keyword, callBack, null);
    }

    /**
     * 加载下一页（列表滑到底部时）
     */
    public void loadMoreData() {
        // Bottom-of-list scroll events can fire repeatedly, so both checks keep the same page from
        // being requested more than once.
        if (!hasMore || isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // false makes the parent append instead of clear; no reload callback is given for a next
        // page.
        requestList(contactView.getBaseActivity(), new ListCallBack(false) {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                isLoadingMore = false;
                super.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                isLoadingMore = false;
                super.onFailure(requestInfo, responseInfo);
            }
        }, null);
    }
}
