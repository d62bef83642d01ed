/*
 * Supplies the two network calls that the shared contact user-list presenter invokes. One loads
 * the committee member list and the other searches it by keyword, both through NetHelper.
 */
package com.ixtelor.ejj.module.im.contact.committee.presenter;

import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.im.contact.group.view.IMContactGroupView;
import com.ixtelor.ejj.module.im.contact.presenter.IMContactUserListPresenter;
import com.ixtelor.ejj.utils.net.NetHelper;

/**
 * 居委会成员：本社区居委会的成员，可按名字搜索
 */
public class CommitteeMatePresenter extends IMContactUserListPresenter {

    public CommitteeMatePresenter(IMContactGroupView contactView) {
        super(contactView);
    }

    @Override
    protected void requestList(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetHelper.getInstance().getCommitteeMates(activity, callBack, failCallBack);
    }

    @Override
    protected void requestSearch(BaseActivity activity, String keyword, NetRequestCallBack callBack) {
        // Unlike the list request, the search passes null as its failure callback.
        NetHelper.getInstance().searchCommitteeMates(activity, keyword, callBack, null);
    }
}
