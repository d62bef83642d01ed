/*
 * Presenter contract for the system message list, adding a way to refresh a handled message's
 * state.
 */
package com.ixtelor.ejj.module.im.systemMessage.presenter.base;

import com.ixtelor.ejj.module.im.global.presenter.ILoadMoreListPresenter;

public interface ISystemMessageListPresenter extends ILoadMoreListPresenter {
    /**
     * 刷新已处理的状态
     * @param noticeId:系统消息id
     */
    void refreshListState(String noticeId);
}
