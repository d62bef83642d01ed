/*
 * Declares what the reply detail screen needs from its presenter: the shown reply and edit flag,
 * adapter setup, paged reply loading and sending a reply.
 */
package com.ixtelor.ejj.module.reply.detail.presenter;

import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicActionListener;
import com.ixtelor.ejj.module.reply.model.Reply;

public interface IReplyDetailPresenter {

    boolean isEdit();

    void setReply(Reply reply);

    Reply getReply();

    OnDynamicActionListener getOnDynamicActionListener();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void doSendReply(String body);
}
