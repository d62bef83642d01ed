/*
 * Declares the presenter that EventDetailActivity drives. It holds the Dynamic being shown and a
 * reply id, builds and refreshes or pages the list, and handles join, roster, tab, send and
 * activity-result events that the view forwards to it.
 */
package com.ixtelor.ejj.module.dynamic.event.detail.presenter;

import android.content.Intent;

import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicActionListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;

public interface IEventDetailPresenter {
    Dynamic getDynamic();

    void setDynamic(Dynamic mDetail);

    void setReplyId(String replyId);

    OnDynamicActionListener getOnDynamicActionListener();

    boolean isEdit();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void doNumPeople();

    void doJoin();

    void doLabelSelected(int labelId);

    void doSendReply(String content);

    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
