/*
 * Declares what the greeting-and-list screen offers its presenter beyond IBaseView: installing the
 * adapter, showing the greeting and an empty hint, and reporting load completion, remaining pages
 * and failures with a retry callback.
 */
package com.ixtelor.ejj.module.im.welcome.use.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

/**
 * 欢迎使用 View
 */
public interface IWelcomeUseView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter adapter);

    /**
     * 欢迎语
     */
    void refreshWelcome(String welcome);

    /**
     * 没有可推荐的邻居时显示提示
     */
    void refreshNullData(boolean isNull);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);
}
