/*
 * Defines what a post detail screen needs from its presenter. The screen hands in the post and an
 * optional reply id, sets up the adapters, and asks for refresh, paging, sharing and sending
 * replies. It can then read back whether anything changed.
 */
package com.ixtelor.ejj.module.dynamic.idle.detail.presenter;

import android.content.Intent;

import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicActionListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;

public interface IIdleDetailPresenter {

    boolean isEdit();

    Dynamic getDynamic();

    void setDynamic(Dynamic dynamic);

    void setReplyId(String replyId);

    OnDynamicActionListener getOnDynamicActionListener();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void doShare();

    void doSendReply(String body);
}
