/*
 * Contract the dynamic detail screen uses to drive its presenter. The screen forwards activity
 * results to it, has it set up the adapter, and asks it to auto-refresh, pull-down refresh and
 * page the list. It also sets the reply target, sends replies and reads or replaces the shown
 * Dynamic. Labels, joining and poll votes go through it too.
 */
package com.ixtelor.ejj.module.dynamic.detail.presenter;

import android.content.Intent;

import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicActionListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicPoll;

public interface IDynamicDetailPresenter {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void initAdapter();
    void autoRefreshData();
    void loadMoreData();
    void downRefreshData();
    void setReplyId(String replyId);
    OnDynamicActionListener getOnDynamicActionListener();
    boolean isEdit();
    Dynamic getDynamic();
    void setDynamic(Dynamic dynamic);
    void doLabelSelected(int labelId);
    void doSendReply(String content);
    void doJoin();
    void doJoinUser();
    void doVote(DynamicPoll.Option option);
}
